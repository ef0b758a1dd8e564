/*
 * Asks the server for the latest version and, if it offers a newer build with a download URL,
 * shows an update dialog and download through UpdateAppUtils. A single instance is built when the
 * class loads. Its constructor clears any installed update APK and loads the dialog text from
 * resources. On a Google ROM the server is not asked at all. Each checkUpdate outcome calls the
 * caller's CheckCallback. It can also toast that no update exists: when isTipsLast is set, this
 * happens for the Google ROM, an empty response or a version that is not newer, but not for a
 * network error.
 */
package com.yc.fit.update;

import android.text.TextUtils;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.app.VersionInfoBean;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.utils.ToastHelper;

import npLog.nopointer.core.NpLog;

import npUpdate.nopointer.listener.Md5CheckResultListener;
import npUpdate.nopointer.listener.UpdateDownloadListener;
import npUpdate.nopointer.model.UiConfig;
import npUpdate.nopointer.model.UpdateConfig;
import npUpdate.nopointer.update.UpdateAppUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class AppUpdate {
    /**
     * Created eagerly, so the constructor's resource lookup and APK cleanup run the first time the
     * class is touched.
     */
    private static AppUpdate instance = new AppUpdate();
    /**
     * This literal is only a default: the constructor replaces it, and checkUpdate reloads it from
     * R.string.update_content before each check.
     */
    private String updateContent = "1、Kotlin重构版\n" +
            "2、支持自定义UI\n" +
            "3、增加md5校验\n" +
            "4、更多功能等你探索1、Kotlin重构版\n" +
            "2、支持自定义UI\n" +
            "3、增加md5校验\n" +
            "4、更多功能等你探索";
    /**
     * The constructor sets this to empty, so the dialog title ends up being just the version code.
     */
    private String updateTitle = "发现新版本V2.0.0";
    private AppUpdate() {
        UpdateAppUtils.getInstance().deleteInstalledApk();
        updateTitle = "";
        updateContent = ResourcesUtils.getText(R.string.update_content);
    }

    public static AppUpdate getInstance() {
        return instance;
    }


    /**
     * Builds the download settings and the dialog look, then starts the update flow. The listeners
     * only log the MD5 result and print download errors.
     */
    private void showNewVersion(VersionInfoBean videoInfoBean) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        // With MD5 checking off, the result listener below only logs whatever the library reports.
        updateConfig.setNeedCheckMd5(false);
        updateConfig.setApkSavePath(MainApplication.getMainApplication().getExternalFilesDir(null) + "/Dirifit/update");
        // The file name is the app name followed by the version code, so each version gets its own
        // APK file in the update folder.
        updateConfig.setApkSaveName(ResourcesUtils.getText(R.string.app_name_main) + videoInfoBean.getVersionCode());
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUpdateLogoImgRes(R.drawable.update_icon);
        uiConfig.setUiType("PLENTIFUL");
        UpdateAppUtils
                .getInstance()
                .apkUrl(videoInfoBean.getUrl())
                .updateTitle(updateTitle+videoInfoBean.getVersionCode())
                .updateContent(updateContent)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        NpLog.log("onResult===>" + result);

                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .update();

    }

    /**
     * Starts an asynchronous version check. isTipsLast makes "no update" cases show a toast, and
     * checkCallback may be null.
     */
    public void checkUpdate(final boolean isTipsLast, final CheckCallback checkCallback) {
        // Reloaded on every check so the dialog always uses the current resource text, not the
        // constructor's copy.
        updateContent = ResourcesUtils.getText(R.string.update_content);
        boolean google = ResourcesUtils.isGoogleRom(MainApplication.getMainApplication());
        NpLog.log("isGoogleRom : " + google);
        // Google ROM builds skip the server check and are treated as already up to date.
        if (google) {
            if (checkCallback != null) {
                checkCallback.onCheckFinish();
            }
            if (isTipsLast) {
                toastLast();
            }
            return;
        }
        NetManager.getNetManager().getVersionInfo("DiriFit", new YCResponseListener<YCRespData<VersionInfoBean>>() {
            @Override
            public void onSuccess(YCRespData<VersionInfoBean> response_data) {
                // The callback fires before the dialog is shown, as soon as any response arrives.
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }
                // A null response, missing data or an empty download URL is handled the same as
                // "no newer version".
                if (response_data == null || response_data.getData() == null || TextUtils.isEmpty(response_data.getData().getUrl())) {
                    if (isTipsLast) {
                        toastLast();
                    }
                    return;
                }
                // Whether the server version is newer is decided entirely by
                // ResourcesUtils.isANewVersionApp.
                if (!ResourcesUtils.isANewVersionApp(response_data.getData())) {
                    if (isTipsLast) {
                        toastLast();
                    }
                } else {
                    showNewVersion(response_data.getData());
                }

            }
            @Override
            public void onError(int i, String s) {
                // Network errors finish the check without a toast, even when isTipsLast is set.
                super.onError(i, s);
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }
            }

        });

    }

    private void toastLast() {
        ToastHelper.getToastHelper().show(R.string.no_update_);
    }


    /**
     * Lets callers, for example, hide a progress indicator once the check ends, whatever the
     * result.
     */
    public interface CheckCallback {
        void onCheckFinish();
    }
}
