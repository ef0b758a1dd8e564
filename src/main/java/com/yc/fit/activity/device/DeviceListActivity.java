/*
 * Lists nearby Bluetooth LE devices found by a shared scanner and lets the user bind one of them.
 * Before any scan, verifyCanScanDevice checks three things in order: runtime permissions, that
 * Bluetooth is on, and that location services are on. For whichever fails first it shows a prompt
 * and returns false, and the permission grant or the Bluetooth-enable result later re-runs the
 * check. onceScan clears the old results, starts the scanner with the device filter and schedules
 * a 15-second check and a 30-second stop on handlerScan. Scan callbacks are posted to handlerScan,
 * which drops repeated MACs and appends to the list behind the adapter. Tapping a row asks for
 * confirmation, then saves the device, stops scanning, connects by MAC and closes the screen.
 */
package com.yc.fit.activity.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.MyDeviceFilter;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.views.waveView.WaveView;

import java.util.ArrayList;
import java.util.HashSet;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.scan.BleScanner;
import npble.nopointer.ble.scan.ScanListener;
import npble.nopointer.device.BleDevice;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

import ixnebex.runchinaup.util.phone.PhoneFunctionUtil;

/**
 * 设备列表
 */
public class DeviceListActivity extends TitleActivity implements AdapterView.OnItemClickListener, ScanListener {


    /**
     * Message code that onScan uses when posting to handlerScan; handleMessage ignores any other
     * code.
     */
    private static final int MSG_SCAN_DEVICE = 1;//扫描设备
    private DeviceListAdapter wristbandListAdapter;
    private ListView deviceListView;
    private WaveView waveView;

    private View deviceView,noDeviceView;

    /**
     * Backing list of the adapter. Each scan result is copied into this other BleDevice type with
     * only its name and MAC, and every onceScan rebuilds the list from empty.
     */
    private ArrayList<ycble.runchinaup.device.BleDevice> deviceArrayList = new ArrayList<>();
    private BleScanner bleScaner = BleScanner.getInstance();
    /**
     * MACs already listed in the current scan, so a device that reports many times appears once;
     * onceScan clears it together with the list.
     */
    private HashSet<String> scanMacList = new HashSet<>();
    /**
     * True while a scan run is active. A tap on the wave view toggles it, the 30-second runnable
     * clears it, and the 15-second check reads it.
     */
    private boolean isScan = false;
    /**
     * Set only when the permission callback reports a grant; until then every verifyCanScanDevice
     * call starts a new permission request.
     */
    private boolean  isGetLocationPermission = false;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.band_wristband_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setLeftImage(R.mipmap.icon_back_);
        titleBar.setTitleColor(getResources().getColor(R.color.white));

        deviceListView = findViewById(R.id.band_wristband_listView);
        deviceListView.setDividerHeight(1);
        // The adapter holds deviceArrayList itself, so each change to that list must be followed
        // by notifyDataSetChanged.
        wristbandListAdapter = new DeviceListAdapter(getBaseContext(), deviceArrayList);
        deviceListView.setAdapter(wristbandListAdapter);
        deviceListView.setOnItemClickListener(this);

        waveView = findViewById(R.id.band_wristband_wareView);
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setDuration(5000);
        waveView.setSpeed(1000);
        waveView.setColor(Color.WHITE);
        waveView.setStrokeWidth(QMUIDisplayHelper.dp2px(this,2));
        waveView.setInterpolator(new DecelerateInterpolator());

        // If the checks fail, nothing changes. Otherwise a stopped state starts a fresh scan, and
        // a running one stops the animation, drops both pending timeouts and any queued scan
        // messages, and stops the scanner.
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击中间   --扫描设备
                if(!verifyCanScanDevice()){
                    return;
                }
                isScan = !isScan;
                if (isScan) {
                    onceScan();
                } else {
                    waveView.stop();
                    handlerScan.removeCallbacksAndMessages(null);
                    bleScaner.stopScan();
                }
            }
        });
        // Scans at once only if all checks already pass; otherwise the prompt raised by the check
        // leads to the scan later.
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_device_list_layout;
    }

    @Override
    public void onFailure(int error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed in onStop, so results reach this screen only while
        // it is between resume and stop.
        bleScaner.registerScanListener(this);//监听扫描
    }

    private void onceScan() {
        // Old results are dropped before the new run, so the list and the dedupe set always
        // describe one scan.
        scanMacList.clear();
        deviceArrayList.clear();
        wristbandListAdapter.notifyDataSetChanged();
        bleScaner.stopScan();//先停止扫描
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        boolean isEnable = bleScaner.isEnabled();
        // When Bluetooth is off, scanning is marked stopped and the system enable request is
        // shown; its answer comes back to onActivityResult with request code 1.
        if (isEnable) {
            isScan = true;
            bleScaner.startScan();
            waveView.start();
            // After 15 s, if still scanning and the filter reports no matching device,
            // showNotDevice is called. After 30 s, runnable ends the run. A manual stop or
            // onDestroy removes both.
            handlerScan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isScan) {
                        if (!MyDeviceFilter.getInstance().isScanDevice()) {
                            showNotDevice();
                        }
                    }
                }
            }, 1000 * 15);
            handlerScan.postDelayed(runnable, 1000 * 30);
        } else {
            isScan = false;
            jump2OpenBleSetting();
        }

    }

    private void showNotDevice() {

    }

    /**
     * Ends a scan run: clears the flag, stops the scanner and stops the wave animation.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isScan = false;
            bleScaner.stopScan();
            waveView.stop();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showBindDeviceDialog(position);
    }


    private void jump2OpenBleSetting() {
        Intent openBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(openBleIntent, 1);
    }

    /**
     * position indexes deviceArrayList as it stands when OK is pressed. On OK, saved weather data
     * is cleared and the device saved, then the listener is removed and the scan stopped before
     * connDevice runs, and the screen finishes 1.6 s later.
     */
    private void showBindDeviceDialog(int position) {
        MessageDialog
                .show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.bind_dialog_content), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View v) {
                        showLoadingDialog("");
                        ycble.runchinaup.device.BleDevice bleDevice = deviceArrayList.get(position);
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.bind_success));
                        SharedPrefereceWeather.clear();
                        SharedPrefereceDevice.save(bleDevice);
                        bleScaner.unRegisterScanListener(DeviceListActivity.this);
                        BleScanner.getInstance().stopScan();
                        npBleManager.connDevice(bleDevice.getMac());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1600);
                        return false;
                    }
        }).setCancelable(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleScaner.unRegisterScanListener(this);
        // Drops pending timeouts and queued scan messages, so none of them runs after the activity
        // is gone.
        handlerScan.removeCallbacksAndMessages(null);
        if (scanMacList != null) {
            scanMacList.clear();
            scanMacList = null;
        }
    }

    /**
     * Request code 1 is the Bluetooth-enable request, and any result other than OK closes the
     * screen. Acceptance, or any other request code, re-runs the checks and scans if they pass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode !=Activity.RESULT_OK) {
                finish();
                return;
            }
        }
        if (verifyCanScanDevice()) {
            onceScan();
        }

    }

    @Override
    public void onScan(BleDevice bleDevice) {
        //扫描的设备
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    /**
     * Built without a Looper argument while the activity is constructed, so messages run on the
     * main thread.
     */
    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCAN_DEVICE) {
                if (msg.obj == null) {
                    return;
                }
                BleDevice bleDevice = (BleDevice) msg.obj;
                if (bleDevice == null) {
                    return;
                }
                // Example: if MAC A is reported three times, the first report adds A to
                // scanMacList and to the list, and the next two fail the contains test and are
                // dropped.
                if (!scanMacList.contains(bleDevice.getMac())) {
                    scanMacList.add(bleDevice.getMac());
                    ycble.runchinaup.device.BleDevice device = new ycble.runchinaup.device.BleDevice(bleDevice.getName(), bleDevice.getMac());
                    deviceArrayList.add(device);
                    wristbandListAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * 验证是否可以扫描到设备
     */
    private boolean verifyCanScanDevice() {

        //1.验证权限是否打开
        if (!isGetLocationPermission) {
            // Checks run in the order permission, Bluetooth, location. The first one that fails
            // starts its own prompt and returns false, so one call raises at most one prompt and
            // returns true only when all pass.
            NpLog.log("debug==没有权限 ，请求");
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setTitle(R.string.dialog_title);
            permissionInfo.setMessage(R.string.permission_location_message);
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // From API 31 the Bluetooth scan, advertise and connect permissions are requested
            // along with location.
            if (Build.VERSION.SDK_INT >= 31) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                };
            }
            permissionInfo.setPermissionGroup(permissions);
            // A grant sets the flag and re-runs the check, which then moves on to the Bluetooth
            // and location steps and scans if they pass. A refusal closes the screen. This call
            // returns false either way, so a scan can start only from the callback.
            permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean allow) {
                    if (allow) {
                        isGetLocationPermission = true;
                        if (verifyCanScanDevice()) {
                            onceScan();
                        }
                    }
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            return false;
        }
        //验证蓝牙是否打开
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            NpLog.log("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        }
        //是否打开位置
        boolean openWith23 = PhoneFunctionUtil.isLocationModeOpenWith23(this);
        NpLog.log("是否是打开了定位"+openWith23);
        if (!openWith23) {
            NpLog.log("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }
        NpLog.log("debug==可以扫描设备了吗");
        return true;
    }

    /**
     * OK opens the system location settings. Nothing here starts a scan afterwards, so the next
     * tap on the wave view re-runs the checks.
     */
    private void dialogForLocation() {
        MessageDialog.show(this, ResourcesUtils.getText(R.string.scan_need_location_open_title)
                        , getString(R.string.scan_need_location_open_message), ResourcesUtils.getText(R.string.ok)
                , ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        PhoneFunctionUtil.jump2LocationSetting(DeviceListActivity.this);
                        return false;
                    }
                }).setCancelable(false);
    }
}
