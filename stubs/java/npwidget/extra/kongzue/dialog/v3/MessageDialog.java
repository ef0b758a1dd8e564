/* Stand-in for npwidget's (Kongzue DialogV3) MessageDialog: an android.app.AlertDialog with a
 * title, a message and OK / cancel buttons. show() may be called from any thread (the dialog is
 * built and shown on the main thread); the button listeners may be set after show(), they are read
 * when a button is tapped. A listener returning true keeps the dialog open. */
package npwidget.extra.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final Context context;
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence okButton;
    private final CharSequence cancelButton;
    private volatile OnDialogButtonClickListener onOkButtonClickListener;
    private volatile OnDialogButtonClickListener onCancelButtonClickListener;
    private volatile boolean cancelable = true;
    private AlertDialog dialog;

    private MessageDialog(Context context, CharSequence title, CharSequence message,
                          CharSequence okButton, CharSequence cancelButton) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        final MessageDialog messageDialog = new MessageDialog(context, title, message, okButton, cancelButton);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                messageDialog.build();
            }
        });
        return messageDialog;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.setCancelable(MessageDialog.this.cancelable);
                    dialog.setCanceledOnTouchOutside(MessageDialog.this.cancelable);
                }
            }
        });
        return this;
    }

    private void build() {
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(okButton)) {
            builder.setPositiveButton(okButton, null);
        }
        if (!TextUtils.isEmpty(cancelButton)) {
            builder.setNegativeButton(cancelButton, null);
        }
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        bindButton(DialogInterface.BUTTON_POSITIVE, true);
        bindButton(DialogInterface.BUTTON_NEGATIVE, false);
    }

    private void bindButton(int which, final boolean ok) {
        Button button = dialog.getButton(which);
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogButtonClickListener listener = ok ? onOkButtonClickListener : onCancelButtonClickListener;
                boolean keepOpen = listener != null && listener.onClick(MessageDialog.this, v);
                if (!keepOpen) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
