/* Part of the npUpdate stand-in (npUpdate.nopointer.update): the update dialog that
 * UpdateAppUtils.update() opens (manifest: a dialog theme, e.g.
 * android:theme="@android:style/Theme.DeviceDefault.Light.Dialog.NoActionBar"). It shows the logo,
 * title and content given to UpdateAppUtils; Update downloads the APK (off Wi-Fi with
 * UpdateConfig.checkWifi it first asks for a second tap), the bar shows the progress, and Install
 * hands the APK to the system installer. Cancel closes it; the download goes on. Built in code:
 * the library's own resources are not part of this project. */
package npUpdate.nopointer.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import npUpdate.nopointer.listener.UpdateDownloadListener;

public class UpdateAppActivity extends Activity {
    private final UpdateAppUtils utils = UpdateAppUtils.getInstance();
    private TextView noteView;
    private ProgressBar progressBar;
    private Button updateButton;
    private boolean wifiWarned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        int logo = utils.getUiConfig() != null ? utils.getUiConfig().getUpdateLogoImgRes() : 0;
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            logoView.setAdjustViewBounds(true);
            root.addView(logoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView title = new TextView(this);
        title.setText(utils.getUpdateTitle());
        title.setTextSize(18);
        root.addView(title);

        ScrollView scroll = new ScrollView(this);
        TextView content = new TextView(this);
        content.setText(utils.getUpdateContent());
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        noteView = new TextView(this);
        noteView.setVisibility(View.GONE);
        root.addView(noteView);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateButton = new Button(this);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClick();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(updateButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);

        utils.addObserver(progressListener);
        showState();
    }

    @Override
    protected void onDestroy() {
        utils.removeObserver(progressListener);
        super.onDestroy();
    }

    private void onUpdateClick() {
        if (utils.getApkFile() != null) {
            utils.install(this);
            return;
        }
        if (utils.getUpdateConfig() != null && utils.getUpdateConfig().isCheckWifi() && !onWifi() && !wifiWarned) {
            wifiWarned = true;
            note("Not on Wi-Fi: tap Update again to download over mobile data.");
            return;
        }
        utils.download();
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void showState() {
        if (utils.getApkFile() != null) {
            updateButton.setText("Install");
            updateButton.setEnabled(true);
        } else if (utils.isDownloading()) {
            updateButton.setText("Downloading");
            updateButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            updateButton.setText("Update");
            updateButton.setEnabled(true);
        }
    }

    private void note(String text) {
        noteView.setText(text);
        noteView.setVisibility(View.VISIBLE);
    }

    private final UpdateDownloadListener progressListener = new UpdateDownloadListener() {
        @Override
        public void onStart() {
            showState();
        }

        @Override
        public void onDownload(int progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            showState();
        }

        @Override
        public void onFinish() {
            note("Downloaded: " + utils.getApkFile());
            showState();
        }

        @Override
        public void onError(Throwable throwable) {
            note("Download failed: " + throwable.getMessage());
            showState();
        }
    };
}
