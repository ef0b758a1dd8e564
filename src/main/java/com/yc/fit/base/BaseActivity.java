/*
 * Subclasses give a layout id and fill their views in initView, which runs after the content is
 * set and the ButterKnife fields are bound. The requester's SinglePermissionImpl records itself as
 * pending before the system prompt, so the result can reach its callback. Dialogs are built in
 * code on the UI thread: one loading dialog is reused, while each tip dialog is new and is closed
 * by a delayed post on uiHandler. onDestroy clears those posts, both dialogs and the bindings.
 */
package com.yc.fit.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yc.fit.R;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.BasePermissionService;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.permission.core.SinglePermissionImpl;

import ixnebex.runchinaup.util.ui.ActivityCollectorUtils;

/**
 * Base of the app's screens: sets the layout from loadLayout(), binds the ButterKnife fields, then
 * calls initView(). Gives the BLE manager, the permission requester (whose system result comes back
 * here), toasts and the loading / success / fail / message dialogs, which may be called from any
 * thread.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** How long a success or fail dialog stays up. */
    private static final long TIP_DIALOG_TIME = 1500;

    /**
     * A shared singleton, so every screen reads the same connection and sync state.
     */
    protected NpBleManager npBleManager = NpBleManager.getInstance();

    /**
     * The service that last showed its permission prompt, from this activity or one of its
     * fragments; it gets the system's answer in onRequestPermissionsResult.
     */
    private BasePermissionService pendingPermissionService;

    /**
     * Built during field initialisation with this activity; the anonymous subclass marks itself
     * pending just before it asks, which is what lets onRequestPermissionsResult find it.
     */
    protected PermissionRequester permissionRequester = new PermissionRequester(new SinglePermissionImpl() {
        @Override
        public void requestPermission(FragmentActivity activity) {
            // this is the SinglePermissionImpl here, not the activity.
            pendingPermissionService = this;
            super.requestPermission(activity);
        }
    }, this);

    private Unbinder unbinder;
    /**
     * Only the delayed tip dismissals use it; clearing its queue in onDestroy keeps them from
     * touching a destroyed window.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use and reused afterwards; loadingTextView belongs to it.
     */
    private Dialog loadingDialog;
    private TextView loadingTextView;
    /**
     * Only the most recent tip; a showing one is closed before a new one appears.
     */
    private Dialog tipDialog;

    public abstract int loadLayout();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        // The layout must be set before ButterKnife.bind looks up views, and initView runs last so
        // it can use the bound fields.
        setContentView(loadLayout());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pending timers go first, then any showing dialog is closed, so no dialog window outlives
        // the activity.
        uiHandler.removeCallbacksAndMessages(null);
        dismissDialogNow(loadingDialog);
        dismissDialogNow(tipDialog);
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared after unbinding, because a second unbind on the same binding throws.
            unbinder = null;
        }
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }

    void setPendingPermissionService(BasePermissionService permissionService) {
        this.pendingPermissionService = permissionService;
    }

    /**
     * Hands the system's answer for the permission prompt (request code 111) to the service that
     * asked. A denial says whether the system may still ask again (false after "don't ask again").
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasePermissionService service = pendingPermissionService;
        // A different request code, or no single-permission service pending, leaves the pending
        // service set and the result to super alone.
        if (!(service instanceof SinglePermissionImpl)
                || requestCode != ((SinglePermissionImpl) service).getPermissionCode()) {
            return;
        }
        // Cleared before the callback runs, so a callback that asks again can register itself as
        // pending anew.
        pendingPermissionService = null;
        BasePermissionService.PermissionResultCallback callback = service.getPermissionResultCallback();
        if (callback == null) {
            return;
        }
        PermissionInfo permissionInfo = ((SinglePermissionImpl) service).getPermissionInfo();
        // An empty result, which the system gives when the prompt is interrupted, counts as denied
        // but askable. For example {GRANTED, DENIED} gives granted false, and canAskAgain true
        // only if the system would still show a rationale for the second permission.
        boolean granted = grantResults.length > 0;
        boolean canAskAgain = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // One denied permission that can still be asked is enough to make canAskAgain
                // true.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    canAskAgain = true;
                }
            }
        }
        if (granted) {
            callback.onGranted(requestCode, permissionInfo);
        } else {
            callback.onDeny(requestCode, canAskAgain, permissionInfo);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityAndFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    public void showToast(final String message) {
        // runOnUiThread runs at once on the main thread and posts from any other thread, so
        // callers on BLE threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * True when commands may be written to the band: it is connected and no history sync is
     * running. Otherwise false, with a toast saying why when showToast is true.
     */
    public boolean isCanWriteData(boolean showToast) {
        // Connection is checked first, so a disconnected band shows only the not-connected toast
        // even if a sync flag is still set.
        if (!npBleManager.isConnected()) {
            if (showToast) {
                showToast(R.string.device_not_conn);
            }
            return false;
        }
        if (npBleManager.isSyncHistoryData()) {
            if (showToast) {
                showToast(R.string.is_sync_data_ing);
            }
            return false;
        }
        return true;
    }

    /** A spinner with the message below it (no message when empty). */
    public void showLoadingDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the activity began finishing, when showing a
                // dialog would fail for lack of a valid window.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (loadingDialog == null) {
                    LinearLayout layout = createDialogLayout();
                    layout.addView(new ProgressBar(BaseActivity.this));
                    loadingTextView = createDialogText(16, Color.DKGRAY);
                    layout.addView(loadingTextView);
                    loadingDialog = createDialog(layout);
                    // Back may close the loading dialog; a touch outside may not, as createDialog
                    // sets.
                    loadingDialog.setCancelable(true);
                }
                loadingTextView.setText(message);
                loadingTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
                // A second call while it shows only swaps or hides the message.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialogNow(loadingDialog);
            }
        });
    }

    public void showSuccessDialog(String message) {
        // A green check mark; showFailDialog passes a red cross to the same builder.
        showTipDialog("\u2713", Color.rgb(0x2E, 0xA0, 0x43), message);
    }

    public void showSuccessDialog(int resId) {
        showSuccessDialog(getString(resId));
    }

    public void showFailDialog(String message) {
        showTipDialog("\u2715", Color.rgb(0xD9, 0x30, 0x25), message);
    }

    /** A message with an OK button. */
    public void showMessageDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Not kept in a field, so neither onDestroy nor the tip dialogs close it.
                new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * Replaces the loading dialog with a mark (success or fail colour) and the message, which
     * closes by itself after a moment.
     */
    private void showTipDialog(final String mark, final int markColor, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both dismissals come before the finishing check, so even a finishing activity
                // loses its loading dialog here.
                dismissDialogNow(loadingDialog);
                dismissDialogNow(tipDialog);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                LinearLayout layout = createDialogLayout();
                TextView markView = createDialogText(36, markColor);
                markView.setText(mark);
                layout.addView(markView);
                TextView messageView = createDialogText(16, Color.DKGRAY);
                messageView.setText(message);
                messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
                layout.addView(messageView);
                final Dialog dialog = createDialog(layout);
                // Recorded so the next tip or onDestroy can close it before its timer runs.
                tipDialog = dialog;
                dialog.show();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closes this dialog rather than tipDialog, so an older timer never closes
                        // a newer tip shown meanwhile.
                        dismissDialogNow(dialog);
                    }
                }, TIP_DIALOG_TIME);
            }
        });
    }

    private LinearLayout createDialogLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(24);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(120));
        return layout;
    }

    private TextView createDialogText(int sizeSp, int color) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(8), 0, 0);
        return textView;
    }

    private Dialog createDialog(View content) {
        Dialog dialog = new Dialog(this);
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void dismissDialogNow(Dialog dialog) {
        // Null and hidden dialogs are ignored, so it can run before any dialog has been built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int dp(int value) {
        // Density scaling then truncation toward zero: 8dp at density 1.5 gives 12px, and 24dp at
        // density 1.75 gives 42px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
