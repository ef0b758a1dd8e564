/*
 * Runs the wristband firmware update screen. A button click asks the server for newer firmware
 * and, if the user confirms, checks storage permission below Android 13. It then downloads the
 * file into app storage, and the handler starts the update for the device's hardware platform.
 * HUIDING platforms get a start command and, one second later, a copy-mode DFU session; other
 * platforms go through NpOtaHelper. Progress and results update the progress ring, cancel a
 * 30-second watchdog and reconnect to the stored device. firmType and huidingType come from
 * initView, and isInOtaStep and connFlag are shared between the handler, the callbacks and onScan.
 */
package com.yc.fit.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.goodix.ble.gr.toolbox.app.libfastdfu.DfuProgressCallback;
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2;
import com.goodix.ble.libcomx.ILogger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.MyDeviceFilter;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.deviceInfo.HardwarePlatform;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.ota.DfuService;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.device.FirmwareInfoEntity;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.utils.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.scan.BleDeviceFilter;
import npble.nopointer.ble.scan.BleScanner;
import npble.nopointer.ble.scan.ScanListener;
import npble.nopointer.device.BleDevice;
import npble.nopointer.ota.NpFirmType;
import npble.nopointer.ota.NpOtaHelper;
import npble.nopointer.ota.NpOtaState;
import npble.nopointer.ota.callback.NpOtaCallback;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

import ixnebex.runchinaup.widget.progressView.CircleProgressView;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.parser.YCDownloader;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Describe : 手环OTA升级
 */
public class WristbandOtaActivity extends TitleActivity implements ScanListener<BleDevice> {

    /**
     * Sent by the download's onSuccess; the handler reacts by starting the update on the
     * platform-specific path.
     */
    static final int MSG_DOWN_SUCCESS = 1;
    /**
     * If this fires while isInOtaStep is still false, the attempt is reported as failed and the
     * stored device is reconnected.
     */
    static final int MSG_AUTH_IN_OTA = 2;//在ota升级过程中，发送一个超时消息，防止升级失败，一直处于转菊花的存在。
    @BindView(R.id.ota_version_txtView)
    TextView tvVersionCode;//版本信息展示
    @BindView(R.id.ota_mac_txtView)
    TextView tvDeviceMac;//设备mac
    @BindView(R.id.ota_update_btn)
    QMUIRoundButton ota_update_btn;//开始升级按钮
    /**
     * Found by id in initView rather than bound by annotation, so it is null until initView has
     * run.
     */
    private CircleProgressView circleProgressView;
    private BleScanner bleScaner = BleScanner.getInstance();
    /**
     * Set in down() before the download starts; both update paths later read this field rather
     * than the file handed to the download callback.
     */
    File otaHexFile = null;
    /**
     * Set only in initView, and only for TELINK or the default case; it stays null for HUIDING
     * platforms or when no device info or platform is known.
     */
    private NpFirmType firmType = null;
    /**
     * 0 selects the NpOtaHelper path; 3 or 4 selects the HUIDING path and which address
     * startHuiDingOTA passes to the DFU session.
     */
    private int huidingType = 0;
    /**
     * onScan starts an update only while this is false, and sets it back to true right after, so a
     * single scan result starts at most one update.
     */
    private boolean connFlag = true;//是否是等待设备重新连接
    NpOtaHelper otaHelper = NpOtaHelper.getInstance();
    /**
     * Read by the watchdog message; set true by the first progress or success callback from either
     * update path.
     */
    private boolean isInOtaStep = false;//是否已经开始执行ota升级的步骤了
    /**
     * Created as a field with the no-argument constructor, so it uses the looper of the thread
     * building the activity (the main thread) and handleMessage can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DOWN_SUCCESS) {//下载成功
                dismissLoadingDialog();
                // Replaces the download dialog with an initialising dialog; the first progress
                // callback dismisses it.
                showLoadingDialog(getResources().getString(R.string.init_firmware));
                //开始升级
                NpLog.log("debug==即将开始OTA了");
                // huidingType is non-zero only when initView saw HUIDING or HUIDING_2.
                if (huidingType != 0) {//惠鼎平台的固件的升级，惠鼎平台使用的不是nordic平台的升级方的了。
                    NpBleManager.getInstance().sendCommand(DevDataBaleUtils.startHUiDingOTA());
                    // The DFU session opens one second after the start command. A
                    // FileNotFoundException from opening otaHexFile is only printed, which leaves
                    // the watchdog to report the failure.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startHuiDingOTA();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } else {
                    // Only the NORDIC type registers DfuService before starting; TELINK goes
                    // straight to startOTA.
                    if (firmType == NpFirmType.NORDIC) {
                        otaHelper.setDfuBaseService(DfuService.class);
                    }
                    connFlag = true;
                    // Targets the MAC of the stored device, unlike onScan, which uses the MAC of
                    // the scanned device.
                    otaHelper.startOTA(WristbandOtaActivity.this, otaHexFile.getPath(), SharedPrefereceDevice.read().getMac(), firmType, otaCallback);
                }
                isInOtaStep = false;//设置还未处于升级ota的过程中，会有超时的问题，若设备端长时间未返回升级状态，则提示升级失败
                // Arms the watchdog for 30 * 1000 = 30000 ms; any progress, success or failure
                // callback removes it before it fires.
                sendEmptyMessageDelayed(MSG_AUTH_IN_OTA, 30 * 1000);
            } else if (msg.what == MSG_AUTH_IN_OTA) {
                if (!isInOtaStep) {
                    //是等待进入ota的过程中消失
                    dismissLoadingDialog();
                    showFailDialog(getResources().getString(R.string.ota_failure));
                    reConn();
                }
            }
        }
    };

    /**
     * Receives results from both startOTA calls. Each method switches to the UI thread before
     * touching views or the handler.
     */
    NpOtaCallback otaCallback = new NpOtaCallback() {
        @Override
        public void onFailure(int i, String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ota_update_btn.setClickable(true);
                    // Removing the watchdog here stops a second failure dialog from appearing 30 s
                    // later.
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    npBleManager.setOTAMode(false);
                    dismissLoadingDialog();
                    showFailDialog(getResources().getString(R.string.ota_failure));
                    reConn();
                }
            });

        }

        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting this also makes a watchdog message that is already queued do
                    // nothing.
                    isInOtaStep = true;
                    ota_update_btn.setClickable(true);
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    npBleManager.setOTAMode(false);
                    dismissLoadingDialog();
                    showSuccessDialog(getResources().getString(R.string.ota_success));
                    reConn();
                    // Closes the screen 2000 ms after the success dialog; onDestroy clears this
                    // runnable if the activity is destroyed first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000l);//延时两秒，让用户知道升级成功
                }
            });
        }

        @Override
        public void onProgress(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isInOtaStep = true;
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    dismissLoadingDialog();
                    // Float.valueOf(i).intValue() returns i unchanged, e.g. 42 becomes 42, shown
                    // against the ring's 0..100 range.
                    circleProgressView.setProgressValue(Float.valueOf(i).intValue());
                    NpLog.log("deug====ota--->" + i);
                }
            });
        }

        @Override
        public void onCurrentState(NpOtaState state) {
            super.onCurrentState(state);
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activtiy_wristband_ota_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.firmware_upg);
        circleProgressView = (CircleProgressView) findViewById(R.id.ota_progress_view);
        circleProgressView.setOutSideStartAngle(270);//外部进度条的起始角度
        circleProgressView.setOutSideSweepAngle(360);//外部进度条的跨度角度
        circleProgressView.setMaxValue(100);
        circleProgressView.setMinValue(0);
        //设置进度条的颜色
        circleProgressView.setDefaultProgressBarColor(Color.parseColor("#999999"));
        circleProgressView.setProgressBarColor(getResources().getColor(R.color.colorPrimary));
        circleProgressView.setProgressBarWidth(QMUIDisplayHelper.dp2px(WristbandOtaActivity.this, 4));
        //圆圈中间的数字大小
        circleProgressView.setBigTextSize(16);
        circleProgressView.setBigTextColor(Color.parseColor("#333333"));
        //设置圆圈内小数字
        circleProgressView.setSmallText("");
        // The ring starts at 0; progress callbacks later move it with setProgressValue.
        circleProgressView.startProgress(0, 10);

        // Uses a different BleDevice type from the scanner's; this stored record supplies the name
        // and MAC used across the screen.
        ycble.runchinaup.device.BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            circleProgressView.setBigText(bleDevice.getName());
        }

        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
            tvDeviceMac.setText(bleDevice.getMac());
        }

        // With no device info, the version shows "--" and the platform switch below is skipped,
        // leaving firmType null and huidingType 0.
        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (devInfoEntity == null) {
            tvVersionCode.setText("--");
        } else {
            tvVersionCode.setText(devInfoEntity.getFirmware());
        }


        //设置扫描的过滤器
        bleScaner.stopScan();
        // While this screen is open, the scanner reports only devices named CZWDFU (case ignored)
        // to onScan; reConn and onDestroy restore MyDeviceFilter.
        bleScaner.setBleDeviceFilter(new BleDeviceFilter() {
            @Override
            public boolean filter(BleDevice bleDevice) {
                if (bleDevice == null) return false;
                if (TextUtils.isEmpty(bleDevice.getName())) return false;
                if (bleDevice.getName().equalsIgnoreCase("CZWDFU")) {//只扫描名字叫做CZWDFU的
                    return true;
                }
                return false;
            }
        });

        HardwarePlatform hardwarePlatform = devInfoEntity == null ? null : devInfoEntity.getHardwarePlatform();
        if (hardwarePlatform == null) return;
        NpLog.log("hardwarePlatform===>" + hardwarePlatform);
        huidingType = 0;
        // TELINK maps to the TELINK firm type, HUIDING to 3, HUIDING_2 to 4, and anything else to
        // NORDIC. The HUIDING cases leave firmType untouched because the handler never reads it on
        // that path.
        switch (hardwarePlatform) {
            case TELINK://这里只是根据不同的硬件平台做的fileType类型区分，具体需要根据自己手环的需求去分类
                firmType = NpFirmType.TELINK;
                break;
            case HUIDING:
                huidingType = 3;
                break;
            case HUIDING_2:
                huidingType = 4;
                break;
            default:
                firmType = NpFirmType.NORDIC;
        }

    }


    /**
     * The device name is the key for the firmware query, so a missing stored record or empty name
     * ends the click silently.
     */
    @OnClick(R.id.ota_update_btn)
    void click(View view) {
        ycble.runchinaup.device.BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) return;
        //先去获取最新的固件信息
        showLoadingDialog("");
        NetManager.getNetManager().queryNetFirmwareInfo(bleDevice.getName(), new YCResponseListener<YCRespData<FirmwareInfoEntity>>() {
            @Override
            public void onSuccess(YCRespData<FirmwareInfoEntity> firmwareInfoEntityYCRespData) {
                dismissLoadingDialog();
                // A null response, missing data or empty URL is treated the same as "already the
                // latest firmware".
                if (firmwareInfoEntityYCRespData == null || firmwareInfoEntityYCRespData.getData() == null || TextUtils.isEmpty(firmwareInfoEntityYCRespData.getData().getUrl())) {
                    showToast(R.string.is_last_firmware);
                    return;
                }
                //解析一下版本号
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
                        if (devInfoEntity == null) return;
                        String versionName = devInfoEntity.getFirmware();
                        // isCanOTA compares the current firmware string with the server's
                        // versionCode; only a true result offers the download.
                        if (DevDataBaleUtils.isCanOTA(versionName, firmwareInfoEntityYCRespData.getData().getVersionCode())) {
                            //需要升级
                            //询问是否进行固件升级
                            showNewFirmware(firmwareInfoEntityYCRespData.getData());
                        } else {
                            //不需要升级
                            showToast(R.string.is_last_firmware);
                        }
                    }
                });

            }
        });

    }

    /**
     * The OK button starts the download; cancel does nothing, and the dialog cannot be dismissed
     * by tapping outside it.
     */
    private void showNewFirmware(FirmwareInfoEntity firmwareInfoEntity) {
        MessageDialog.show(this, ResourcesUtils.getText(R.string.find_new_firmware_title),
                getString(R.string.find_new_firmware_message),
                ResourcesUtils.getText(R.string.ok),
                ResourcesUtils.getText(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                //存储权限校验
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    PermissionInfo permissionInfo = new PermissionInfo();
                    permissionInfo.setTitle(R.string.dialog_title);
                    permissionInfo.setMessage(R.string.need_permission_storage);
                    permissionInfo.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE");
                    permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean granted) {
                            if (granted) {
                                //有权限
                                ota_update_btn.setClickable(false);
                                //校验通过下载固件
                                down(firmwareInfoEntity);
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                } else {
                    // The button stays disabled until a download failure, update success or update
                    // failure makes it clickable again.
                    ota_update_btn.setClickable(false);
                    //校验通过下载固件
                    down(firmwareInfoEntity);
                }

                return false;
            }
        }).setCancelable(false);
    }

    /**
     * 经过前面的校验之后，开始下载文件
     *
     * @param firmwareInfoEntity
     */
    private void down(FirmwareInfoEntity firmwareInfoEntity) {
        // OTA mode is switched on before the download; reConn, the result callbacks and onDestroy
        // switch it off.
        npBleManager.setOTAMode(true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Prefixes the file with an eight-digit yyyyMMdd stamp, so a download on the same day with
        // the same name reuses the same path.
        String dateStr = simpleDateFormat.format(System.currentTimeMillis());

        File fileDir = new File(getFilesDir(), "DiriFit/ota");
        if (!fileDir.exists()) fileDir.mkdirs();

        String fileName = firmwareInfoEntity.getFileName();
        // Keeps only the last path segment of the server name, e.g. "fw/band.bin" becomes
        // "band.bin", so the file stays inside fileDir.
        if (fileName != null) fileName = new File(fileName).getName();
        otaHexFile = new File(fileDir, dateStr + fileName);
        NpLog.log("debug====>" + firmwareInfoEntity.toString());
        //下载文件
        YCDownloader ycDownloader = YCDownloader.getYcDownloader();
        // Success does not start the update here; it posts MSG_DOWN_SUCCESS so the handler starts
        // it on the main thread.
        ycDownloader.download(firmwareInfoEntity.getUrl(), otaHexFile, new YCDownloader.OnDownloadListener() {
            @Override
            public void onProgress(int i) {//下载进度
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
                        // Re-enabling the button lets the user retry from the click handler.
                        ota_update_btn.setClickable(true);
                    }
                });
            }

            @Override
            public void onSuccess(File file) {
                NpLog.log("debug==file 长度==>" + file.length());
                handler.sendMessage(handler.obtainMessage(MSG_DOWN_SUCCESS));
            }
        });
    }


    /**
     * Acts only while connFlag is false. It stops scanning first, then runs a NORDIC update with
     * DfuService against the scanned device's MAC.
     */
    @Override
    public void onScan(BleDevice bleDevice) {

        if (bleDevice == null) return;
        NpLog.log("debug==>扫描到设备=" + bleDevice.toString());
        if (!connFlag) {
            //开始升级
            bleScaner.stopScan();
            NpLog.log("debug==>开始ota" + bleDevice.getName());
            // Logs the size in thousands of bytes, e.g. 204800 bytes prints 204.8.
            NpLog.log("debug==>文件长度" + (otaHexFile.length() / 1000f));

            otaHelper.setDfuBaseService(DfuService.class);
            otaHelper.startOTA(WristbandOtaActivity.this, otaHexFile.getPath(), bleDevice.getMac(), NpFirmType.NORDIC, otaCallback);
            connFlag = true;
        }
    }

    @Override
    public void onFailure(int i) {

    }

    /**
     * Shared teardown after success, failure or timeout: it restores the normal scan filter,
     * leaves OTA mode and reconnects to the stored MAC if there is one.
     */
    private void reConn() {
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        npBleManager.setOTAMode(false);
        ycble.runchinaup.device.BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
            npBleManager.connDevice(bleDevice.getMac());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable, including the watchdog and the
        // delayed finish, so neither reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        npBleManager.setOTAMode(false);
    }

    /**
     * 惠鼎平台开始OTA
     */
    private void startHuiDingOTA() throws FileNotFoundException {
        //开始ota
        String mac = DeviceUtil.myDevice().getMac();
        // The DFU session needs a BluetoothDevice from the system adapter, so the MAC from
        // DeviceUtil.myDevice() is resolved here.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);

        EasyDfu2 newDfu = new EasyDfu2();
        // Every log level is discarded; progress is traced through NpLog in the listener instead.
        newDfu.setLogger(new ILogger() {
            @Override
            public void d(String s, String s1) {

            }

            @Override
            public void v(String s, String s1) {

            }

            @Override
            public void i(String s, String s1) {

            }

            @Override
            public void w(String s, String s1) {

            }

            @Override
            public void e(String s, String s1) {

            }

            @Override
            public void e(String s, String s1, Throwable throwable) {

            }

        });
        newDfu.setListener(new DfuProgressCallback() {

            @Override
            public void onDfuStart() {
                NpLog.log("onDfuStart");
            }

            // Mirrors otaCallback.onProgress: it marks the update as in progress, cancels the
            // watchdog and moves the ring on the UI thread.
            @Override
            public void onDfuProgress(final int i) {
                NpLog.log("onDfuProgress i:" + i);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isInOtaStep = true;
                        handler.removeMessages(MSG_AUTH_IN_OTA);
                        dismissLoadingDialog();
                        circleProgressView.setProgressValue(Float.valueOf(i).intValue());
                        NpLog.log("deug====ota--->" + i);
                    }
                });
            }

            // Same teardown as otaCallback.onSuccess: re-enable the button, cancel the watchdog,
            // leave OTA mode, reconnect and finish after 2000 ms.
            @Override
            public void onDfuComplete() {
                NpLog.log("onDfuComplete");
                isInOtaStep = true;
                ota_update_btn.setClickable(true);
                handler.removeMessages(MSG_AUTH_IN_OTA);
                npBleManager.setOTAMode(false);
                dismissLoadingDialog();
                showSuccessDialog(getResources().getString(R.string.ota_success));
                reConn();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000l);//延时两秒，让用户知道升级成功
            }

            // The error path skips the watchdog removal that onSuccess and onFailure perform.
            @Override
            public void onDfuError(String s, final Error error) {
                NpLog.log("onDfuError:" + s + "//" + error.toString());

                ota_update_btn.setClickable(true);
                npBleManager.setOTAMode(false);
                dismissLoadingDialog();
                showFailDialog(getResources().getString(R.string.ota_failure));
                reConn();

            }


        });
        //device 一定是用系统api获得的
        if (huidingType == 3) {
            // huidingType 3 passes this address; any other value, in practice 4, passes the one
            // below. The file stream is opened here, so a missing file throws before the session
            // starts.
            newDfu.startDfuInCopyMode(WristbandOtaActivity.this, device, new FileInputStream(this.otaHexFile), 0x01075000);
        } else {
            newDfu.startDfuInCopyMode(WristbandOtaActivity.this, device, new FileInputStream(this.otaHexFile), 0x01096000);
        }

    }
}
