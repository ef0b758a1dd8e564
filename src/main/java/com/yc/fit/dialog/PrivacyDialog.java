/*
 * Shows a centered, full-width privacy dialog that cannot be dismissed by back or outside taps.
 * onCreate builds its message once from string resources and two tappable rich-text links, each
 * opening WebActivity with a title and the link's URL. The cancel and confirm buttons call
 * onCancel or onSure and then dismiss, so subclasses must supply onSure and may override onCancel.
 */
package com.yc.fit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.base.WebActivity;

import java.util.ArrayList;
import java.util.List;

import ixnebex.runchinaup.util.txt.RichTextBean;
import ixnebex.runchinaup.util.txt.RichTextUtils;

/**
 * 隐私协议窗口
 */
public abstract class PrivacyDialog extends Dialog {
    /**
     * Bound in onCreate, so it stays null until the dialog has been shown once; message() depends
     * on show() having run onCreate first.
     */
    private TextView confirm_tv_message;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, neither back nor a tap outside closes the dialog, so the user has
        // to press one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_privacy);

        confirm_tv_message=findViewById(R.id.confirm_tv_message);

        // Parts are added in reading order and mix plain Strings with RichTextBean links; the
        // whole list is handed to RichTextUtils.buildContent.
        List<Object> list = new ArrayList<>();

        // The runs of spaces indent each paragraph, and the "\n" entries start the next one.
        list.add("       ");
        list.add(getContext().getResources().getString(R.string.privacy_1));
        list.add("\n       ");
        list.add( getContext().getResources().getString(R.string.privacy_2));

        RichTextBean privacy=RichTextBean.create(getContext().getResources().getString(R.string.privacy_3));
        privacy.setUrl("http://www.app.example/index.php/home/common/privacy.html");
        privacy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        privacy.setTextScale(1.1f);
        // A tap opens WebActivity with a title extra and the URL stored on the bean, which is read
        // back through getUrl().
        privacy.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean richTextBean) {
                Intent intent = new Intent(getContext(),WebActivity.class);
                intent.putExtra("title",getContext().getResources().getString(R.string.use_protocol_auth_message1));
                intent.putExtra("url",richTextBean.getUrl());
                getContext().startActivity(intent);
            }
        });
        list.add(privacy);

        list.add(getContext().getResources().getString(R.string.privacy_4));

        RichTextBean privacy2=RichTextBean.create(getContext().getResources().getString(R.string.privacy_5));
        privacy2.setUrl("http://www.app.example/index.php/home/common/serviceAgree.html");
        privacy2.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        privacy2.setTextScale(1.1f);
        // This link follows the same pattern as the first, with the second URL and its own title
        // string.
        privacy2.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean richTextBean) {
                Intent intent = new Intent(getContext(),WebActivity.class);
                intent.putExtra("title",getContext().getResources().getString(R.string.user_use_procotol_title));
                intent.putExtra("url",richTextBean.getUrl());
                getContext().startActivity(intent);
            }
        });
        list.add(privacy2);
        list.add(getContext().getResources().getString(R.string.privacy_6));

        list.add("\n       ");
        list.add(getContext().getResources().getString(R.string.privacy_7));

        RichTextUtils.buildContent(confirm_tv_message, list);

        // Each button calls its hook before dismiss(), so the hook runs while the dialog is still
        // showing.
        findViewById(R.id.confirm_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        findViewById(R.id.confirm_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
                dismiss();
            }
        });


        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // Full screen width with height fitted to the content, centered by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the dialog and returns it for chaining; no text is changed.
     */
    public PrivacyDialog title() {
        show();
        return this;
    }

    /**
     * show() runs onCreate on first use, which builds the rich-text body; the given plain text
     * then replaces that body entirely.
     */
    public PrivacyDialog message(String message) {
        show();
        confirm_tv_message.setText(message);
        return this;
    }

    /**
     * Resolves the string resource id and delegates to message(String).
     */
    public PrivacyDialog message(int msgId) {
        return message(getContext().getResources().getString(msgId));
    }

    /**
     * Optional hook, empty by default, run just before the dialog closes on cancel.
     */
    protected void onCancel(){

    }

    /**
     * Run when the confirm button is tapped, just before dismiss().
     */
    protected abstract void onSure();
}
