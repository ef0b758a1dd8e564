/*
 * Lists the dial entries handed in through the "moreSkinList" intent extra and installs a chosen
 * one on the connected watch. Picking an entry asks for storage permission on Android versions
 * below 13, then asks the user to confirm, downloads the dial's bin file into the app's files
 * directory, and posts START to the handler so that start() hands the file to DevImageUtils for
 * transfer. Transfer progress is shown in a TransportImageDialog. Leaving while a transfer runs
 * goes through a give-up confirmation that puts the watch back on its default dial. The flags
 * isTraining and isShowTrainDialog, and the two path fields, carry state between these steps. The
 * screen closes whenever the connection callback reports any state other than CONNECTED.
 */
package com.yc.fit.activity.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;
import com.yc.fit.activity.device.adapter.DeviceFindMoreDialAdapter;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.ColorCfg;
import com.yc.fit.bleModule.imageTransport.DevImageTransportCallback;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.DialImageBean;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.dialog.TransportImageDialog;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.utils.ToastHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

import ycnet.runchinaup.core.ycimpl.parser.YCDownloader;

/**
 * 更多表盘
 */
public class DeviceFindMoreDialActivity extends TitleActivity implements NpBleConnCallback {
    /**
     * Bound from the layout by the matching view binding class before initView runs.
     */
    @BindView(R.id.swipeMenuRecyclerView)
    SwipeRecyclerView swipeMenuRcyclerView;

    /**
     * Own copy of the intent's list; the adapter is built over this same list instance.
     */
    private List<DeviceSkinEntity> deviceSkinEntityList = new ArrayList<>();
    private DeviceFindMoreDialAdapter deviceFindMoreDialAdapter;

    /**
     * Built once in initView; its onCancel routes into the give-up confirmation instead of closing
     * directly.
     */
    private TransportImageDialog transportImageDialog = null;

    /**
     * Cleared while the give-up confirmation is open so that progress callbacks stop updating the
     * hidden dialog; set back to true by the cancel button and by start().
     */
    private boolean isShowTrainDialog = true;
    /**
     * True from start() until onFinish runs; the back key and the title's left button use it to
     * choose between asking to abandon and simply finishing.
     */
    private boolean isTraining = false;
    /**
     * Set in the download's onSuccess just before START is posted, and read by start() as the file
     * to transfer.
     */
    private String dialBinPath = null;
    /**
     * Image URL of the chosen dial, shown as the preview in the transfer dialog.
     */
    private String dialImageUrlPath = null;
    /**
     * Message code telling the handler that a download finished and the transfer should begin.
     */
    private static final int START = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A download that ends after the screen was closed starts no transfer.
            if (msg.what == START && !isFinishing()) {
                dismissLoadingDialog();
                start();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.find_more_dial);
        titleBar.setLeftViewOnClickListener(v -> {
            if (isTraining) {
                sureEndTransportImageProgress();
            } else {
                finish();
            }
        });
        // A missing or empty list returns here, which leaves the adapter unset, the transfer
        // dialog null and no connection callback registered.
        List<DeviceSkinEntity> temp = (List<DeviceSkinEntity>) getIntent().getSerializableExtra("moreSkinList");
        if (temp == null || temp.size() < 1) {
            return;
        }
        deviceSkinEntityList.addAll(temp);
        deviceFindMoreDialAdapter = new DeviceFindMoreDialAdapter(this, deviceSkinEntityList) {
            @Override
            protected void onItemClick(DeviceSkinEntity deviceSkinEntity) {
                // Below API 33 (TIRAMISU) storage permission is requested first, and a denial ends
                // the flow silently; on 33 and above the confirmation is shown directly.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    PermissionInfo info = new PermissionInfo();
                    info.setTitle(R.string.dialog_title);
                    info.setMessage(R.string.need_permission_storage);
                    info.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionRequester.requestPermission(info, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllow) {
                            if (!isAllow) {
                                return;
                            }
                            //显示选择提示
                            sureUploadImage(deviceSkinEntity);
                        }

                        // Declining the permission explanation does nothing, so no dial is
                        // downloaded.
                        @Override
                        public void onDisagree() {

                        }
                    });
                } else {
                    //显示选择提示
                    sureUploadImage(deviceSkinEntity);
                }

            }
        };
        swipeMenuRcyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRcyclerView.setAdapter(deviceFindMoreDialAdapter);

        if (transportImageDialog == null) {
            transportImageDialog = new TransportImageDialog(this) {
                @Override
                protected void onCancel() {
                    sureEndTransportImageProgress();
                }
            };
            // The dialog cannot be dismissed by back or by an outside touch, so its own cancel
            // action is the only way out through sureEndTransportImageProgress.
            transportImageDialog.setCancelable(false);
            transportImageDialog.setCanceledOnTouchOutside(false);
        }


        // The current state is checked right after registering, so a device that is already
        // disconnected closes the screen at once rather than waiting for the next change.
        npBleManager.registerConnCallback(this);
        onConnState(npBleManager.getBleConnState());

    }

    /**
     * Shows a loading dialog and downloads the entry's bin URL into files/DiriFit/dials under the
     * name model_imageId, for example model "W1" with imageId 12 gives "W1_12". The loading dialog
     * is cleared either by the failure path or by the handler once START arrives.
     */
    private void download(DeviceSkinEntity deviceSkinEntity) {
        showLoadingDialog("");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(System.currentTimeMillis());
        File f1 = new File(getFilesDir(), "DiriFit/dials");
        if (!f1.exists()) {
            f1.mkdirs();
        }
        File file = new File(f1, deviceSkinEntity.getModel() + "_" + deviceSkinEntity.getImageId());
        NpLog.log("debug====>" + deviceSkinEntity.toString());
        // onFailure hops to the UI thread to clear the loading dialog and show a network error.
        // onSuccess only records the paths and posts START, leaving all UI work to the handler.
        YCDownloader.getYcDownloader().download(deviceSkinEntity.getBinUrl(), file, new YCDownloader.OnDownloadListener() {
            @Override
            public void onProgress(int i) {
                NpLog.log("debug===数据下载:" + i);
            }

            @Override
            public void onFailure(Exception e) {
                NpLog.log("debug===数据下载:" + e.getLocalizedMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastHelper.getToastHelper().show(R.string.network_exception);
                    }
                });

            }

            @Override
            public void onSuccess(File file1) {
                NpLog.log("debug==file 长度==>" + file1.length());
                // The path recorded is the destination file passed to the downloader, not the file
                // object given to the callback.
                dialBinPath = file.getPath();
                dialImageUrlPath = deviceSkinEntity.getImageUrl();
                handler.sendEmptyMessage(START);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any running image transfer and unregisters the connection callback, so no more
        // progress or connection events reach the finished screen.
        super.onDestroy();
        dismissLoadingDialog();
        if (transportImageDialog != null && transportImageDialog.isShowing()) {
            transportImageDialog.dismiss();
        }
        DevImageUtils.getInstance().stop();
        npBleManager.unRegisterConnCallback(this);
    }


    /**
     * Confirmation before downloading; only the OK button starts download(), and cancel leaves
     * everything unchanged.
     */
    private void sureUploadImage(DeviceSkinEntity deviceSkinEntity) {
        MessageDialog.show(
                        this,
                        ResourcesUtils.getText(R.string.dialog_title),
                        ResourcesUtils.getText(R.string.sure_use_this_dial),
                        ResourcesUtils.getText(R.string.ok),
                        ResourcesUtils.getText(R.string.cancel)
                )
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        download(deviceSkinEntity);
                        return false;
                    }
                })
                .setCancelable(false);
    }


    /**
     * Hides the progress dialog and stops progress updates while the user decides whether to give
     * up. On OK it saves DEFAULT1 as the dial style, leaves image transmission mode and stops the
     * transfer. After 500 ms it sends updateImageMode with 2 if the device reports support for
     * dial cancel, or 0 if it does not (including when no device info exists). After another 2000
     * ms it switches the watch to DEFAULT1 and finishes. Cancel reopens the dialog and resumes
     * progress updates.
     */
    private void sureEndTransportImageProgress() {
        transportImageDialog.dismiss();
        isShowTrainDialog = false;
        MessageDialog.show(
                        this,
                        ResourcesUtils.getText(R.string.dialog_title),
                        ResourcesUtils.getText(R.string.give_up_upload_image),
                        ResourcesUtils.getText(R.string.ok),
                        ResourcesUtils.getText(R.string.cancel)
                )
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {

                        transportImageDialog.dismiss();
                        SharedPrefereceDevUIStyle.save(UIModeStyle.DEFAULT1);
                        npBleManager.setImageTransmissionMode(false);
                        DevImageUtils.getInstance().stop();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportDialCancel()) {
                                    npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(2, (byte) 0x01));
                                } else {
                                    npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(0, (byte) 0x01));
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        npBleManager.sendCommand(DevDataBaleUtils.switchDevDialUI(UIModeStyle.DEFAULT1));
                                        finish();
                                    }
                                }, 2000);
                            }
                        }, 500);

                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        isShowTrainDialog = true;
                        transportImageDialog.show();
                        return false;
                    }
                })
                .setCancelable(false);
    }

    @Override
    public void onConnState(NpBleConnState npBleConnState) {
        if (npBleConnState != NpBleConnState.CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.device_not_conn);
                    finish();
                }
            });
        }
    }

    /**
     * Set when the transfer reports ready; onFinish logs the elapsed whole seconds, for example
     * 95,400 ms gives 95 through integer division.
     */
    private long startTime = 0;

    /**
     * Marks a transfer as running, describes the downloaded file as a BIN_FILE dial and registers
     * the callback before calling start(), so that events raised by start() have a receiver. The
     * dialog is shown both here and again in onReady, each time with zero progress.
     */
    private void start() {
        isShowTrainDialog = true;
        isTraining = true;
        //装载并解析图盘数据
        DialImageBean dialImageBean = new DialImageBean();
        dialImageBean.setColorCfg(ColorCfg.BIN_FILE);
        dialImageBean.setImagePath(dialBinPath);
        DevImageUtils.getInstance().setDialImageBean(dialImageBean);
        DevImageUtils.getInstance().setReceiveImageDataCallback(new DevImageTransportCallback() {
            @Override
            public void onReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        transportImageDialog.showImage(dialImageUrlPath);
                        transportImageDialog.updateProgress(0);
                    }
                });
                startTime = System.currentTimeMillis();
                NpLog.logAndSave("表盘数据装载解析并装载好了" + new Gson().toJson(dialImageBean));
                npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(1, (byte) 0x01));
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (transportImageDialog != null) {
                            transportImageDialog.dismiss();
                        }
                        isTraining = false;
                        long time = System.currentTimeMillis();
                        NpLog.logAndSave("传输完成的时间:" + (time - startTime) / 1000);
                        Log.e("IMG", "传输完成的时间:" + (time - startTime) / 1000);
                    }
                });
                SharedPrefereceDevUIStyle.save(UIModeStyle.MORE_DIAL);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        npBleManager.sendCommand(DevDataBaleUtils.updateImageMode(0, (byte) 0x01));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                npBleManager.sendCommand(DevDataBaleUtils.switchDevDialUI(UIModeStyle.MORE_DIAL));
                                showSuccessDialog(ResourcesUtils.getText(R.string.finish));
                            }
                        }, 2000);
                    }
                }, 2000);
            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowTrainDialog && transportImageDialog != null) {
                            transportImageDialog.updateProgress(progress);
                        }
                    }
                });


            }
        });
        DevImageUtils.getInstance().start();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transportImageDialog.showImage(dialImageUrlPath);
                transportImageDialog.updateProgress(0);
            }
        });
    }

    /**
     * Back asks before abandoning a running transfer and otherwise just closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTraining) {
                sureEndTransportImageProgress();
            } else {
                finish();
            }
        }
        // The back key is handled here; other keys go on to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_device_find_more_layout;
    }
}
