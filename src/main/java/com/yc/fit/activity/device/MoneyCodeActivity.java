/*
 * Lets the user pick a payment QR code image for one of three payment rows, checks the decoded
 * text, and sends a freshly drawn QR bitmap to the connected device through DevImageUtils. A row
 * click sets payType and opens a gallery/camera sheet. After permissions are granted, the picked
 * image comes back through onImageSelect, whose decoded text gates startUpload. startUpload
 * registers a DevImageTransportCallback whose onReady, onProgress and onFinish drive the progress
 * dialog and the money-mode commands sent over npBleManager. isTraining and isShowTrainDialog are
 * shared between those callbacks, the back key, the give-up confirmation and onDestroy.
 */
package com.yc.fit.activity.device;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.base.PictureActivity;
import com.yc.fit.bleModule.deviceInfo.DevDialExteriorBean;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.ColorCfg;
import com.yc.fit.bleModule.imageTransport.DevImageTransportCallback;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.DialImageBean;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.dialog.TransportImageDialog;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.utils.QRCodeUtils;
import com.yc.fit.utils.ResourcesUtils;

import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

/**
 * gallery, camera, onImageSelect, titleBar, permissionRequester, npBleManager and the loading,
 * toast and success dialog helpers are not declared here and come from the superclass chain.
 */
public class MoneyCodeActivity extends PictureActivity
{
    /**
     * Created once in initView and set to null in onDestroy, which is why the transfer callbacks
     * check it for null before using it.
     */
    private TransportImageDialog transportImageDialog = null ;
    /**
     * Handler bound to the thread that constructs the activity; it runs the delayed mode commands
     * and the finish calls.
     */
    private Handler handler = new Handler();
    /**
     * Becomes 0, 1 or 2 when rl_item_wechat, rl_item_alipay or rl_item_other is clicked. While it
     * is still -1, no case in onImageSelect matches, so a picked image is ignored. It is also the
     * second argument of every updateMoneyMode command.
     */
    private int payType = -1;//默认-1

    /**
     * Set only when a decoded code passes the check for payType, just before startUpload copies it
     * into the DialImageBean.
     */
    private String selectImagePath = null ;//选择的图片的路径

    /**
     * True from startUpload until onFinish; it decides whether back asks for confirmation and
     * whether onDestroy detaches the transport callback.
     */
    private boolean isTraining ; //是否正在传输图片
    /**
     * Cleared while the give-up confirmation is open so onProgress stops touching the hidden
     * progress dialog, and set again when the user continues.
     */
    private boolean isShowTrainDialog ;//是否显示图片传输对话框

    /**
     * Set in onReady; onFinish logs the elapsed time in whole seconds by integer division, so
     * 12,345 ms is logged as 12.
     */
    private long startTime ;

    @Override
    public void initView()
    {
        super.initView();
        titleBar.setTitle(R.string.money_code);
        // The null guard keeps an existing dialog if initView runs again. The dialog's cancel
        // action is routed to the give-up confirmation instead of closing it, and back presses and
        // outside touches on it are disabled.
        if (transportImageDialog == null){
            transportImageDialog = new TransportImageDialog(this) {
                @Override
                protected void onCancel() {
                    sureEndTransportImageProgress();
                }
            };
            transportImageDialog.setCancelable(false);
            transportImageDialog.setCanceledOnTouchOutside(false);
        }
    }
    @Override
    public int loadLayout(){return R.layout.activity_money_code;}

    /**
     * Every row records its payType before opening the same source picker, so the later QR check
     * knows which prefix to expect.
     */
    @OnClick({R.id.rl_item_alipay, R.id.rl_item_wechat, R.id.rl_item_other})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_alipay:
                this.payType = 1;
                showActionSheetDialog();
                break;
            case R.id.rl_item_other:
                this.payType = 2;
                showActionSheetDialog();
                break;
            case R.id.rl_item_wechat:
                this.payType = 0;
                showActionSheetDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示ActionSheetDialog
     */
    private void showActionSheetDialog() {
        // Offers gallery at index 0 and camera at index 1; cancel or dismiss does nothing. The
        // crop height is worked out from the device's dial shape on each button press.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery),
                        getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Crop width is always 240. Height is 280 for TYPE_240_280 and
                        // TYPE_240_286 dials and 240 for every other dial, and also 240 when no
                        // device info is available.
                        int height = 240;
                        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
                        if (devInfoEntity != null) {
                            if (devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_280 || devInfoEntity.getDevDialExteriorBean() == DevDialExteriorBean.TYPE_240_286) {
                                height = 280;
                            } else {
                                height = 240;
                            }
                        }

                        switch (index) {
                            case 0://相册
                                PermissionInfo permissionInfo = new PermissionInfo();
                                permissionInfo.setTitle(R.string.dialog_title);
                                permissionInfo.setMessage(R.string.need_permission_storage);
                                permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // From API 33 the gallery request asks for READ_MEDIA_IMAGES in
                                // place of the storage write permission.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    permissionInfo.setPermissionGroup(Manifest.permission.READ_MEDIA_IMAGES);
                                }
                                // height is reassigned above, so it is not effectively final; this
                                // copy lets the anonymous callback capture it.
                                int cropH = height;
                                permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGetPermissionResult(boolean agree) {
                                        // Only a granted result opens the gallery; a refusal
                                        // leaves the screen as it was.
                                        if (agree) {
                                            gallery(240,cropH);
                                        }
                                    }

                                    @Override
                                    public void onDisagree() {

                                    }
                                });
                                break;
                            case 1://相机
                                PermissionInfo permissionInfo1 = new PermissionInfo();
                                permissionInfo1.setTitle(R.string.dialog_title);
                                permissionInfo1.setMessage(R.string.need_permission_camera);
                                permissionInfo1.setPermissionGroup(Manifest.permission.CAMERA);
                                // From API 33 camera and READ_MEDIA_IMAGES are requested together,
                                // which is why the separate storage request below runs only on
                                // older versions.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    permissionInfo1.setPermissionGroup(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES);
                                }
                                int cropH1 = height;
                                permissionRequester.requestPermission(permissionInfo1, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGetPermissionResult(boolean agree) {
                                        if (agree) {
                                            // Below API 33, storage write permission is requested
                                            // as a second step after the camera grant, and the
                                            // camera opens only if both are granted.
                                            if (Build.VERSION.SDK_INT < 33) {
                                                PermissionInfo mPermissionInfo = new PermissionInfo();
                                                mPermissionInfo.setTitle(R.string.dialog_title);
                                                mPermissionInfo.setMessage(R.string.need_permission_storage);
                                                mPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                permissionRequester.requestPermission(mPermissionInfo, new PermissionRequester.PermissionCallback() {
                                                    @Override
                                                    public void onGetPermissionResult(boolean agree) {
                                                        if (agree) {
                                                            camera(240, cropH1);
                                                        }
                                                    }

                                                    @Override
                                                    public void onDisagree() {

                                                    }
                                                });
                                            } else {
                                                camera(240, cropH1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDisagree() {
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> images) {
        // Null or empty selections are ignored; only the first picked item is used, and it is read
        // through its compressed path.
        if (images != null && images.size() > 0) {
            LocalMedia localMedia = images.get(0);
            final String iamgePath = localMedia.getCompressPath();
            Bitmap bitmap = BitmapFactory.decodeFile(iamgePath);
            // The decode result arrives in a callback, and payType and iamgePath are read when it
            // fires.
            QRCodeUtils.syncDecodeQRCode(bitmap, new QRCodeUtils.QRCodeCallback() {
                @Override
                public void onQRCodeResult(String result) {
                    NpLog.log("onQRCodeResult(解析的结果是):" + result);
                    // A blank result and a result failing the payType check both show the same
                    // wrong-QR-code toast.
                    if (!TextUtils.isEmpty(result) && result != null) {
                        switch (payType) {
                            case 0://微信
                                // The prefix checks lowercase the decoded text first, so they
                                // ignore case; the rl_item_other case accepts any non-empty text.
                                if (result.toLowerCase().startsWith("wxp://")) {
                                    selectImagePath = iamgePath;
                                    startUpload(result);
                                } else {
                                    showToast(R.string.pls_select_right_qrcode);
                                }
                                break;
                            case 1://支付宝
                                if (result.toLowerCase().startsWith("https://qr.alipay.com/fkx")) {
                                    selectImagePath = iamgePath;
                                    startUpload(result);
                                } else {
                                    showToast(R.string.pls_select_right_qrcode);
                                }
                                break;
                            case 2://其它
                                selectImagePath = iamgePath;
                                startUpload(result);
                                break;
                        }
                    } else {
                        showToast(R.string.pls_select_right_qrcode);
                    }
                }
            });
        }
    }

    /**
     * 是否确定取消图片传输进度
     */
    private void sureEndTransportImageProgress() {
        // Hides the progress dialog and asks whether to give up. It is reached from the dialog's
        // cancel action and from back while isTraining is true.
        isShowTrainDialog = false;
        transportImageDialog.dismiss();
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title),
                        getString(R.string.give_up_upload_image),
                        ResourcesUtils.getText(R.string.give_up),
                        ResourcesUtils.getText(R.string.continue_upload))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {

                        // Giving up leaves image transmission mode and stops the transfer first.
                        // After 500 ms it sends the end mode, and after a further 1000 ms it
                        // closes the screen, 1.5 s in all.
                        dismissLoadingDialog();
                        transportImageDialog.dismiss();
                        //停止传送
                        npBleManager.setImageTransmissionMode(false);
                        DevImageUtils.getInstance().stop();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Devices reporting isSupportDialCancel get mode 2 as the end
                                // command; all others get mode 0, the same value sent after a
                                // finished transfer.
                                if(DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportDialCancel()){
                                    npBleManager.sendCommand(DevDataBaleUtils.updateMoneyMode(2,payType));
                                }
                                else {
                                    npBleManager.sendCommand(DevDataBaleUtils.updateMoneyMode(0,payType));
                                }
                                //退出上一级界面
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },1000);
                            }
                        },500);
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Continuing does not restart anything: the transfer was never stopped, so
                        // this only reshows the dialog and re-enables progress updates.
                        isShowTrainDialog = true;
                        transportImageDialog.show();
                        dismissLoadingDialog();
                        return false;
                    }
                }).setCancelable(false);
    }

    //开始上传
    private void startUpload(String codeString) {
        // The device image is 134 x 134 in BITMAP colour format. Besides the picked file's path, a
        // new QR bitmap is drawn from the decoded text at 480 dp and handed over with
        // setOnlyBitmap.
        DialImageBean dialImageBean = new DialImageBean();
        dialImageBean.setImageWidth(134);
        dialImageBean.setImageHeight(134);
        dialImageBean.setColorCfg(ColorCfg.BITMAP);
        dialImageBean.setImagePath(selectImagePath);
        Bitmap bitmap = QRCodeUtils.createQrCode(QMUIDisplayHelper.dp2px(this, 480), codeString);
        dialImageBean.setOnlyBitmap(bitmap);

        DevImageUtils.getInstance().setDialImageBean(dialImageBean);
        // Both flags are raised before start, so a back press during compression already asks for
        // confirmation.
        isTraining = true;
        isShowTrainDialog = true;
        DevImageUtils.getInstance().setReceiveImageDataCallback(new DevImageTransportCallback() {
            // Fires once the image data is prepared. The UI work is posted to the main thread,
            // while the mode-1 command with payType is sent directly without waiting for that
            // post.
            @Override
            public void onReady() {
              runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      startTime = System.currentTimeMillis();
                      dismissLoadingDialog();
                      if (transportImageDialog != null) {
                          transportImageDialog.showImage(bitmap);
                          transportImageDialog.updateProgress(0);
                      }
                  }
              });
                NpLog.logAndSave("表盘数据装载解析并装载好了");
                npBleManager.sendCommand(DevDataBaleUtils.updateMoneyMode(1,payType));
            }
            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the transfer done, so back now simply finishes.
                        dismissLoadingDialog();
                        if (transportImageDialog != null) {
                            transportImageDialog.dismiss();
                        }
                        showSuccessDialog(ResourcesUtils.getText(R.string.finish));
                        isTraining = false;
                        long endTime = System.currentTimeMillis();
                        NpLog.logAndSave("传输完成的时间:" + (endTime - startTime) / 1000);
                        Log.e("IMG","传输完成的时间:" + (endTime - startTime) / 1000);
                    }
                });
                // Two nested 2000 ms delays mean that about 4 s after completion the mode-0 end
                // command is sent and the screen closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //传输完成后发送结束命令
                                npBleManager.sendCommand(DevDataBaleUtils.updateMoneyMode(0,payType));
                                //退出上一级界面
                                finish();
                            }
                        },2000);
                    }
                },2000);
            }

            @Override
            public void onProgress(float process) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress that arrives while the give-up confirmation is open is dropped,
                        // not queued.
                        if (isShowTrainDialog && transportImageDialog != null) {
                            transportImageDialog.updateProgress(process);
                        }
                    }
                });
            }
        });
        DevImageUtils.getInstance().start();
        // The loading dialog covers the compression step; onReady or onFinish dismisses it.
        showLoadingDialog(getResources().getString(R.string.compress_image));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a transfer back asks for confirmation; otherwise it finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTraining) {
                sureEndTransportImageProgress();
            } else {
                finish();
            }
        }
        // Back is always consumed, so default back handling never also runs; other keys go to
        // super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its reference is dropped, and the null field then makes
        // later UI posts skip it.
        if (transportImageDialog != null) {
            if (transportImageDialog.isShowing()) {
                transportImageDialog.dismiss();
            }
            transportImageDialog = null;
        }
        // While a transfer is unfinished the callback is detached, so further transfer events do
        // not reach the destroyed activity.
        if (isTraining) {
            DevImageUtils.getInstance().setReceiveImageDataCallback(null);
        }
    }
}
