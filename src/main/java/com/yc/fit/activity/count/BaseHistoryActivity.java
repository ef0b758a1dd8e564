/*
 * Base for the history screens: it adds a share button to the title bar, captures the cut_image_ll
 * area as a bitmap and hands the saved file to the system share sheet. Capture runs on the UI
 * thread, saving runs on a worker thread, and the handler brings the saved path back to the main
 * thread to close the loading dialog and share. Subclasses may also call reloadPagesAfterSync so
 * their date pages refresh when the band's data finishes syncing. The sync callback stays
 * registered until onDestroy.
 */
package com.yc.fit.activity.count;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.utils.FileUtil;
import com.yc.fit.utils.ViewUtil;
import com.yc.fit.views.datebarView.DateBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public abstract class BaseHistoryActivity extends TitleActivity {

    @BindView(R.id.cut_image_ll)
    LinearLayout cut_image_ll;//需要截图的区域

    @Override
    public void initView() {
        super.initView();
        titleBar.setRightImage(R.mipmap.icon_share);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 saveImageToLocal();
            }
        });
    }

    /**
     * Kept so onDestroy can unregister the exact callback instance it registered.
     */
    private DevDataSyncHelper.DevDataSyncCallback reloadAfterSync;

    /**
     * The band's data of this type arrives after the pages were filled: when its sync finishes,
     * each page reloads its shown period (page index = date type).
     */
    protected void reloadPagesAfterSync(final DevDataType syncType, final List<? extends View> pages) {
        reloadAfterSync = new DevDataSyncHelper.DevDataSyncCallback() {
            @Override
            public void onDataSyncFinish(DevDataType type) {
                // The sync helper reports every data type, so only the one this screen asked for
                // triggers a reload.
                if (type == syncType) {
                    // The finish callback may arrive off the UI thread, and the date bars are
                    // views, so the reload is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting each page's date type with its own index redraws its
                            // range; this relies on pages being ordered day, week, month, year.
                            for (int i = 0; i < pages.size(); i++) {
                                ((DateBarView) pages.get(i).findViewById(R.id.dateBarView)).setDateType(i);
                            }
                        }
                    });
                }
            }
        };
        DevDataSyncHelper.getInstance().registerCallback(reloadAfterSync);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity goes away stops the singleton helper from keeping this
        // activity and its pages alive or calling into dead views.
        if (reloadAfterSync != null) {
            DevDataSyncHelper.getInstance().unRegisterCallback(reloadAfterSync);
        }
        super.onDestroy();
    }

    /**
     * When both the app's target SDK and the device are at N or above, the image is inserted into
     * the MediaStore and shared by content URI; below that a plain file URI is used. If the insert
     * throws, uri stays null.
     */
    public void startSysShare(String savePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        int version = this.getApplicationInfo().targetSdkVersion;
        Uri uri = null;
        if (version >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于7.0使用此方法
            try {
                String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), new File(savePath).getAbsolutePath(), "path", null);
                uri = Uri.parse(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(savePath));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Built with no looper argument, so it uses the looper of the thread creating the activity,
     * and handleMessage runs there after the worker thread posts the saved path.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            String savePath = (String) msg.obj;
            startSysShare(savePath);
        }
    };

    /**
     * 保存截图到本地并分享
     */
    private void saveImageToLocal() {
        // The dialog is shown before capture and only closed by the handler once the file is
        // written.
        showLoadingDialog("");
        // Views are drawn on the UI thread only; the thread just writes the file.
        final Bitmap bitmap = ViewUtil.getBitmapByView(cut_image_ll);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file write and the path lookup happen here, off the UI thread; the path
                // travels back as the message object.
                String savePath = FileUtil.saveImage(bitmap);
                Message message = new Message();
                message.obj = savePath;
                message.what = 0;
                handler.sendMessage(message);
            }
        }).start();
    }
}
