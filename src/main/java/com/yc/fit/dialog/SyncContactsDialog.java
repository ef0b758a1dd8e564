/*
 * Shows a progress dialog that back and outside taps cannot close, with one text line updated
 * through updateShow, which also opens the dialog when needed. The close button only calls the
 * abstract onClose, so the subclass decides whether and when to dismiss.
 */
package com.yc.fit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yc.fit.R;

/**
 * 同步进度窗口
 */
public abstract class SyncContactsDialog extends Dialog {

    private TextView progress_index_tv;

    public SyncContactsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_sync_layout);

        findViewById(R.id.sync_dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });

        progress_index_tv=findViewById(R.id.progress_index_tv);

    }

    /**
     * Showing first runs onCreate on first use, which binds progress_index_tv before setText needs
     * it; null or empty text clears the line.
     */
    public void updateShow(String txt) {
        if(!isShowing()){
            show();
        }

        txt=TextUtils.isEmpty(txt)?"":txt;

        progress_index_tv.setText(txt);

    }

    public abstract void onClose();

}
