package com.yc.fit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.fit.R;

import java.util.Locale;

import me.panpf.sketch.SketchImageView;

/**
 * Shows the picture being sent to the band and the transfer progress. The cancel button calls
 * onCancel, where the screen asks whether to give up.
 */
public abstract class TransportImageDialog extends Dialog {

    private SketchImageView imageView;
    private TextView progressTxtView;
    private ProgressBar progressBar;

    public TransportImageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transport_image);
        imageView = findViewById(R.id.transport_image_imgView);
        progressTxtView = findViewById(R.id.transport_image_progress_txtView);
        progressBar = findViewById(R.id.transport_image_progressBar);
        Button cancelBtn = findViewById(R.id.transport_image_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    protected abstract void onCancel();

    /**
     * Shows the dialog with the picture from a file path or a URL (the screens open it this way).
     */
    public void showImage(String path) {
        imageView.displayImage(path);
        if (!isShowing()) show();
    }

    public void showImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (!isShowing()) show();
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void updateProgress(float progress) {
        float percent = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(Math.round(percent));
        progressTxtView.setText(String.format(Locale.US, "%d%%", Math.round(percent)));
    }
}
