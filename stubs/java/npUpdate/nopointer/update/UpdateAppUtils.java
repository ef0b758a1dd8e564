/* Stand-in for the npUpdate library's UpdateAppUtils (npUpdate.nopointer.update), written from the
 * caller (AppUpdate): getInstance().apkUrl(..).updateTitle(..).updateContent(..).uiConfig(..)
 * .updateConfig(..).setMd5CheckResultListener(..).setUpdateDownloadListener(..).update() opens the
 * update dialog (UpdateAppActivity); its Update button downloads the APK with OkHttp into
 * UpdateConfig's folder, reporting progress to the listener and the dialog (and a notification),
 * then offers to install it (system installer through ApkProvider). deleteInstalledApk() removes
 * the APK downloaded before once the installed app is at least its version. */
package npUpdate.nopointer.update;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import npUpdate.nopointer.listener.Md5CheckResultListener;
import npUpdate.nopointer.listener.UpdateDownloadListener;
import npUpdate.nopointer.model.UiConfig;
import npUpdate.nopointer.model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for npUpdate's update helper as one shared, chain-configured instance. update() opens
 * UpdateAppActivity, whose download runs the OkHttp transfer off the main thread and posts
 * progress, finish and error to the observers and the set listener on the main looper. It records
 * the saved APK path in preferences so deleteInstalledApk() can remove it later.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    static final String PREFS = "npUpdate";
    static final String KEY_APK = "apk";
    private static final String CHANNEL = "npUpdate";
    private static final int NOTIFY_ID = 0x7570;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final List<UpdateDownloadListener> observers = new ArrayList<>();

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;
    private boolean downloading;
    private File apkFile;

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        // The listener is only stored. This stub never calls it, because it runs no md5 check.
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /** Opens the update dialog for the APK set with apkUrl. */
    public void update() {
        // Here a config that asks for an md5 check throws UnsupportedOperationException before any
        // dialog opens, unlike npUpdate, which supports that setting.
        if (updateConfig.isNeedCheckMd5()) {
            throw new UnsupportedOperationException("the npUpdate stand-in does no md5 check");
        }
        Context context = app();
        Intent intent = new Intent(context, UpdateAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Deletes the APK downloaded earlier when the installed app's version is at least its version. */
    public void deleteInstalledApk() {
        Context context = app();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String path = prefs.getString(KEY_APK, null);
        if (path == null || !new File(path).isFile()) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), 0);
            if (archive != null && installed.versionCode >= archive.versionCode) {
                new File(path).delete();
                prefs.edit().remove(KEY_APK).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed under this name: keep the file
        }
    }

    String getUpdateTitle() {
        return updateTitle;
    }

    String getUpdateContent() {
        return updateContent;
    }

    UiConfig getUiConfig() {
        return uiConfig;
    }

    UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    boolean isDownloading() {
        return downloading;
    }

    /** The downloaded APK, or null before a download has finished. */
    File getApkFile() {
        return apkFile != null && apkFile.isFile() ? apkFile : null;
    }

    void addObserver(UpdateDownloadListener observer) {
        observers.add(observer);
    }

    void removeObserver(UpdateDownloadListener observer) {
        observers.remove(observer);
    }

    private List<UpdateDownloadListener> listeners() {
        List<UpdateDownloadListener> list = new ArrayList<>(observers);
        if (updateDownloadListener != null) {
            list.add(updateDownloadListener);
        }
        return list;
    }

    /** Starts downloading apkUrl into UpdateConfig's folder; listeners are called on the main thread. */
    void download() {
        if (downloading) {
            return;
        }
        final Context context = app();
        String dirPath = updateConfig.getApkSavePath();
        final File dir = dirPath != null ? new File(dirPath) : context.getFilesDir();
        String name = updateConfig.getApkSaveName() != null ? updateConfig.getApkSaveName() : "update";
        final File target = new File(dir, name + ".apk");
        downloading = true;
        apkFile = null;
        for (UpdateDownloadListener l : listeners()) {
            l.onStart();
        }
        notifyProgress(context, 0);
        client.newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(context, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + apkUrl);
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(context, percent);
                            }
                        }
                    }
                    postProgress(context, 100);
                    finish(context, target, null);
                } catch (IOException e) {
                    target.delete();
                    finish(context, null, e);
                }
            }
        });
    }

    private void postProgress(final Context context, final int percent) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateDownloadListener l : listeners()) {
                    l.onDownload(percent);
                }
                notifyProgress(context, percent);
            }
        });
    }

    private void finish(final Context context, final File file, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(NOTIFY_ID);
                if (file != null) {
                    apkFile = file;
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString(KEY_APK, file.getAbsolutePath()).apply();
                }
                for (UpdateDownloadListener l : listeners()) {
                    if (error != null) {
                        l.onError(error);
                    } else {
                        l.onFinish();
                    }
                }
            }
        });
    }

    private void notifyProgress(Context context, int percent) {
        if (updateConfig.getNotifyImgRes() == 0) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "App update", NotificationManager.IMPORTANCE_LOW));
            builder = new android.app.Notification.Builder(context, CHANNEL);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        builder.setSmallIcon(updateConfig.getNotifyImgRes())
                .setContentTitle(updateTitle)
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true);
        nm.notify(NOTIFY_ID, builder.build());
    }

    /** Opens the system installer on the downloaded APK (served by ApkProvider). */
    void install(Context context) {
        File file = getApkFile();
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + ApkProvider.authority(context) + "/" + file.getName()),
                ApkProvider.APK_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
