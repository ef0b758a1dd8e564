/*
 * Shows a QR code that links the stored BLE device to WeChat sports and lets the user save that
 * code as an image. When the view is set up, getTicket sends the saved device's MAC to the server
 * and draws the returned qrticket. If no ticket comes back, getQrCode fetches a new device id and
 * ticket, and authDevice registers them with the MAC before the ticket is drawn. The drawn bitmap
 * is kept in tmpBitmap, which saveBmp and saveToSDCard write to the system photo folder on a
 * background thread. Network callbacks switch to the UI thread with runOnUiThread before they
 * touch views or the loading dialog.
 */
package com.yc.fit.activity.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import basecamera.module.utils.FileUtils;
import basecamera.module.utils.ImageUtils;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.weixin.QrCodeResp;
import com.yc.fit.netModule.entity.weixin.WeixinDevice;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.utils.QrCodeEncodingUtils;

import java.io.File;
import java.io.IOException;

import me.panpf.sketch.SketchImageView;

import npLog.nopointer.core.NpLog;

import ycble.runchinaup.device.BleDevice;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class WXSportsActivity extends TitleActivity {

    private SketchImageView qrCodeIamgeView;
    /**
     * Last QR bitmap drawn on screen, so a save writes the same image the user sees; it stays null
     * until a ticket has been encoded, and saveBmp does nothing while it is null.
     */
    private Bitmap tmpBitmap = null;
    /**
     * Set together with savePath once a save succeeds, after which further taps only report the
     * existing path.
     */
    private boolean hasSave = false;
    private String savePath = null;
    /**
     * True while the background write runs, so a second tap cannot start another write thread
     * before the first finishes.
     */
    private boolean saving = false;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_wx_sports);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setBackgroundColor(Color.parseColor("#343846"));
        titleBar.setLeftImage(R.mipmap.icon_back_);
        qrCodeIamgeView = findViewById(R.id.qrCodeIamgeView);

        findViewById(R.id.save_qrcode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBmp(qrCodeIamgeView);
            }
        });
        // Runs after qrCodeIamgeView is looked up, because its callbacks draw into that view.
        getTicket();
    }

    private void getTicket() {
        BleDevice dev = SharedPrefereceDevice.read();
        // Without a stored device or a MAC, no request is made and the QR area stays empty.
        if (null != dev && !TextUtils.isEmpty(dev.getMac())) {
            showLoadingDialog("");
            NetManager.getNetManager().getTicket(dev.getMac(), new YCResponseListener<YCRespData<WeixinDevice>>() {
                @Override
                public void onSuccess(YCRespData<WeixinDevice> data) {
                    NpLog.log("debug==微信运动:" + new Gson().toJson(data));
                    // A null response, null data or empty qrticket falls through to getQrCode to
                    // obtain a new device id and ticket instead.
                    if (null != data && null != data.getData() && !TextUtils.isEmpty(data.getData().getQrticket())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                tmpBitmap = createQrCode(data.getData().getQrticket());
                                qrCodeIamgeView.setImageBitmap(tmpBitmap);
                            }
                        });
                    } else {
                        // The loading dialog stays up through the chained getQrCode and authDevice
                        // calls and is dismissed by whichever callback ends the chain.
                        showLoadingDialog("");
                        getQrCode();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);

                    // A failed request only closes the dialog; there is no retry and no message to
                    // the user.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();

                        }
                    });
                }

                @Override
                public void onSuccessWithJson(String jsonStr) {
                    super.onSuccessWithJson(jsonStr);
                    NpLog.log("jsonStr==>" + jsonStr);
                }
            });
        }
    }

    private void getQrCode() {
        // The result is parsed from the raw JSON in onSuccessWithJson into QrCodeResp, so the
        // empty onSuccess below plays no part.
        NetManager.getNetManager().getQrCode(new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccessWithJson(String jsonStr) {
                super.onSuccessWithJson(jsonStr);
                NpLog.log("Response:" + jsonStr);
                QrCodeResp resp = new Gson().fromJson(jsonStr, QrCodeResp.class);
                // Both a device id and a ticket are needed for authDevice; if either is missing,
                // the chain stops here with the dialog closed.
                if (null == resp || TextUtils.isEmpty(resp.getDeviceid()) || TextUtils.isEmpty(resp.getQrticket())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                    return;
                }

                BleDevice blueDevice = SharedPrefereceDevice.read();
                // The MAC is sent without colons and in lower case, e.g. "AA:BB:CC:DD:EE:FF"
                // becomes "aabbccddeeff".
                authDevice(resp.getDeviceid(), resp.getQrticket(), blueDevice.getMac().replace(":", "").toLowerCase());
            }

            @Override
            public void onSuccess(YCRespData data) {

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Registers the device id and ticket with the MAC on the server, and on success draws the
     * qrticket passed in rather than anything read from the response.
     */
    private void authDevice(String deviceId, String qrticket, String mac) {
        NetManager.getNetManager().authDevice(deviceId, qrticket, mac, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {

            }

            @Override
            public void onSuccessWithJson(String jsonStr) {
                super.onSuccessWithJson(jsonStr);
                // Any JSON reply counts as success here, since the body is not inspected before
                // the code is drawn.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        tmpBitmap = createQrCode(qrticket);
                        qrCodeIamgeView.setImageBitmap(tmpBitmap);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_wx_sports_layout;
    }

    /**
     * Encodes qrTicket into a square bitmap 200 dp on each side converted to pixels, e.g. about
     * 600 × 600 px on a screen with density 3.0.
     */
    public Bitmap createQrCode(String qrTicket) {
        return QrCodeEncodingUtils.createQRCode(qrTicket,
                QMUIDisplayHelper.dp2px(this, 200), QMUIDisplayHelper.dp2px(this, 200), null);
    }

    public void saveBmp(View view) {
        // After one successful save, repeat taps show the stored path instead of writing another
        // file.
        if (hasSave && !TextUtils.isEmpty(savePath)) {
            showToast(getString(R.string.save_to) + savePath);
            return;
        }
        if (null != tmpBitmap) {

            // Below API 33 the storage write permission is requested first, and the save runs only
            // if it is granted; a refusal leaves nothing saved. From API 33 on, saving starts
            // directly.
            if (Build.VERSION.SDK_INT < 33) {
                PermissionInfo permissionInfo = new PermissionInfo();
                permissionInfo.setTitle(R.string.dialog_title);
                permissionInfo.setMessage(R.string.need_permission_storage);
                permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if (result) {
                            saveToSDCard();
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
            } else {
                saveToSDCard();
            }

        }
    }

    public void saveToSDCard() {
        if (saving) {
            return;
        }
        saving = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The write throws IOException on failure and otherwise returns the file path,
                    // which is then used for the media scan and the toast.
                    final String path = ImageUtils.saveToFile(WXSportsActivity.this,
                            FileUtils.getInst(WXSportsActivity.this).getSystemPhotoPath(),
                            "DiriFitWeixinRunQrCode", true, tmpBitmap);
                    NpLog.log("debug==>" + path);
                    // The media scanner broadcast makes the new image show up in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // These fields are updated on the UI thread, the same thread on which
                            // saveBmp and saveToSDCard read them.
                            savePath = path;
                            hasSave = true;
                            saving = false;
                            showToast(getString(R.string.save_to) + savePath);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure only saving is reset, so hasSave stays false and the user can tap
                    // save again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saving = false;
                        }
                    });
                }
            }
        }).start();
    }

}
