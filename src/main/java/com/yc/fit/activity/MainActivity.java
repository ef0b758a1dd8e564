/*
 * Hosts the app's three-tab main screen and, when a device is saved, drives the phone-side setup
 * it needs: a default user profile, location, Bluetooth and permission prompts, and reconnection.
 * initView builds the tabs and runs the startup checks once. onResume refreshes the visible tab
 * and schedules a reconnect to the saved device 300 ms later. Events from the shared ObjObserver
 * arrive through onObserver and are moved onto the UI thread before they show a dialog or call
 * into the Device fragment.
 */
package com.yc.fit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.activity.fragment.device.DeviceFragment;
import com.yc.fit.activity.fragment.index.IndexFragment;
import com.yc.fit.activity.fragment.mine.MineFragment;
import com.yc.fit.base.BaseActivity;
import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.permission.utils.PermissionPageUtils;
import com.yc.fit.permission.utils.PermissionUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.update.AppUpdate;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.utils.YCUtils;

import java.util.ArrayList;

import npLog.nopointer.core.NpLog;

import npNotificationListener.nopointer.core.NpNotificationService;

import npble.nopointer.ble.scan.BleScanner;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

import ixnebex.runchinaup.util.phone.PhoneFunctionUtil;
import ixnebex.runchinaup.widget.YCViewPager;

import ycble.runchinaup.device.BleDevice;

public class MainActivity extends BaseActivity implements ObjObserver.ObjCallback
{

    private RadioGroup radioGroup;
    private YCViewPager ycViewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Backing list for the pager adapter; its order (index, device, mine) sets page positions 0, 1
     * and 2, which the radio-button handler relies on.
     */
    private ArrayList<Fragment> progressPageList = new ArrayList<Fragment>();

    private IndexFragment indexFragment = null;
    private MineFragment mineFragment = null;
    private DeviceFragment deviceFragment = null;
    /**
     * Set once the user chooses to open the location settings page, then passed to
     * GpsLocationHelper.startLocation on each onResume.
     */
    private boolean isJumpToGpsSetting = false;//默认没有跳转到gps设置页面
    private boolean isNewBlePermission = false;
    /**
     * Main-thread handler used only to delay and de-duplicate reconnect attempts.
     */
    private Handler handler = new Handler();
    @Override
    public int loadLayout()
    {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initView()
    {
        // Reset on each view setup so a fresh screen starts as if the location settings page was
        // never opened.
        isJumpToGpsSetting = false;
        UserBean userBean = SharedPrefereceUserBean.read();
        // On first launch no profile is saved, so a default one is written and later reads of
        // SharedPrefereceUserBean get a profile instead of null.
        if(userBean == null){
            userBean = new UserBean();
            userBean.setBirthday("1990-01-01");
            userBean.setHeight("170");
            userBean.setWeigh("60");
            userBean.setStepLength("70");
            userBean.setSex(1);
            SharedPrefereceUserBean.save(userBean);
        }

        radioGroup = (RadioGroup) findViewById(R.id.pageGroup);
        ycViewPager = (YCViewPager) findViewById(R.id.main_viewPage);
        // Keeps the pager in step with the bottom tabs and refreshes a tab's data each time it is
        // selected.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (group.getCheckedRadioButtonId())
                {
                    // Pager positions here must match the order in which initViewPager adds
                    // fragments.
                    case R.id.page1:
                        ycViewPager.setCurrentItem(0);
                        if(indexFragment != null){
                            indexFragment.refreshStepAndLastMeasureData();
                        }
                        break;
                    case R.id.page2:
                        ycViewPager.setCurrentItem(1);
                        if(deviceFragment != null){
                            deviceFragment.refreshDeviceInfo();
                            deviceFragment.refreshStateUiShow();
                        }
                        break;
                    case R.id.page3:
                        ycViewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Must run before the adapter is set, because getCount and getItem read progressPageList
        // directly.
        initViewPager();
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                return progressPageList.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return progressPageList.get(position);
            }
        };

        ycViewPager.setAdapter(fragmentPagerAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not rebuild them.
        ycViewPager.setOffscreenPageLimit(3);

        // Paired with unRegisterCallback in onDestroy so the observer stops calling this activity
        // once it is destroyed.
        ObjObserver.getInstance().registerCallback(this);

        getVersionInfo();
        // The location and Bluetooth prompts are shown only when a device is already bound.
        if (DeviceUtil.isExistDevice())
        {
            if (PhoneFunctionUtil.isLocationModeOpen(MainApplication.getMainApplication()))
            {
                //启动定位服务
                GpsLocationHelper.getInstance().startLocation(true);
            } else
            {
                needOpenGps();
            }
            // On Android 12 and later the enable request is only sent once BLUETOOTH_CONNECT is
            // granted; on older versions the adapter state alone decides.
            if (!BleScanner.getInstance().isEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionUtils.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)))
            {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        }
        stopService(new Intent(this, NpNotificationService.class));
        ComponentName componentName = new ComponentName(this, NpNotificationService.class);

        // Runs last, so a missing location permission prompt can stack on top of the GPS dialog
        // from above.
        verifyCanScanDevice();
    }

    /**
     * Clears and refills the list, reusing fragment instances that already exist, so repeated
     * calls never add duplicate pages.
     */
    private void initViewPager()
    {
        progressPageList.clear();
        if(indexFragment == null){
            indexFragment = new IndexFragment();
        }
        if(deviceFragment == null){
            deviceFragment = new DeviceFragment();
        }
        if(mineFragment == null){
            mineFragment = new MineFragment();
        }
        progressPageList.add(indexFragment);
        progressPageList.add(deviceFragment);
        progressPageList.add(mineFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back sends the user to the home screen, so the app goes to the background, and the key
        // is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void connMyDevice(){
        // Dropping any pending attempt first means several quick calls, such as repeated onResume,
        // lead to a single connect 300 ms after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(
                ()->{
                    BleDevice bleDevice = SharedPrefereceDevice.read();
                    // Skips silently if Bluetooth is off or no device with a non-empty MAC is
                    // saved.
                    if(BluetoothAdapter.getDefaultAdapter().isEnabled() && bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())){
                        NpLog.log( "debug==我的设备===>"+bleDevice.toString());
                        boolean permissionScan = PermissionUtils.hasPermissions(this,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE);
                        // On Android 12 and later, any of the three Bluetooth permissions missing
                        // routes through requestNewPermission, which connects only if the grant
                        // succeeds; earlier versions connect straight away.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !permissionScan){
                            requestNewPermission(bleDevice.getMac());
                        }else{
                            npBleManager.connDevice(bleDevice.getMac());
                        }
                    }
                }
        ,300);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Only the step and measure data of the index tab are refreshed, and only when it is the
        // current page.
        if(indexFragment != null && ycViewPager != null && ycViewPager.getCurrentItem() == 0){
            indexFragment.refreshStepAndLastMeasureData();
        }
        if(deviceFragment != null){
            deviceFragment.refreshStateUiShow();
        }
        connMyDevice();
        // Runs on every resume, including the return from the location settings page opened by
        // needOpenGps.
        GpsLocationHelper.getInstance().startLocation(isJumpToGpsSetting);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        NpLog.log("onPause=======>MainActivity");
    }

    private void getVersionInfo()
    {
        // The update check runs only when YCUtils.isGoogleRom reports false.
        if(!YCUtils.isGoogleRom(this)){
            AppUpdate.getInstance().checkUpdate(false,null);
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
       if(outState != null){
           // Drops the saved fragment state the support FragmentActivity keeps under this key, so
           // a recreated activity gets new fragments from initViewPager instead of restored ones.
           outState.remove("android:support:fragments");
       }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        NpLog.log("杀死了界面");
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onObserver(ObjType objType, Object object)
    {
        // Observer calls may arrive on any thread, so each UI action is posted with runOnUiThread.
        switch (objType){
            case ADD_AUDIO_DEVICE:
                runOnUiThread(
                        ()->showDialog((String) object)
                );
                break;
            case DEV_START_CAMERA:
                // The band asks for the camera screen: opened as the Device tab's camera item does.
                runOnUiThread(
                        ()->deviceFragment.requestCameraPermission()
                );
                break;
        }
    }
    private void showDialog(String title){
        // The device name is placed between two localized text pieces to form the prompt.
        String messageText = ResourcesUtils.getText(R.string.add_audio_device_pre)+title+ResourcesUtils.getText(R.string.add_audio_device_next);
        NpLog.log( "提示名称+"+title);
        MessageDialog.show(MainActivity.this, ResourcesUtils.getText(R.string.dialog_title), messageText, ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        dismissLoadingDialog();
                        // OK opens the system Bluetooth settings so the user can pair the audio
                        // device there.
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        return false;
                    }
                })
                .setCancelable(false);
    }

    /**
     * Declining to open location finishes the activity, while accepting records the jump and
     * leaves the screen open.
     */
    private void needOpenGps(){
        MessageDialog.show(MainActivity.this, ResourcesUtils.getText(R.string.dialog_title), ResourcesUtils.getText(R.string.pls_open_gps_for_weather),ResourcesUtils.getText(R.string.ok),ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        dismissLoadingDialog();
                        //跳转开启定位
                        isJumpToGpsSetting = true;
                        PhoneFunctionUtil.jump2LocationSetting(MainActivity.this);
                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                }).setCancelable(false);
    }

    /**
     * 验证是否可以扫描到设备
     */
    private void verifyCanScanDevice()
    {
        // Asks only when a device is bound and fine location has not been granted.
        boolean isOpenLocationPermission = PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (DeviceUtil.isExistDevice() && !isOpenLocationPermission)
        {
            NpLog.log("debug=="+"没有权限 ，请求");
            needGpsPermission();
        }
    }

    private void needGpsPermission(){
        // OK leads to the app permission page, and Cancel only closes the dialog.
        MessageDialog.show(MainActivity.this, ResourcesUtils.getText(R.string.permission_location_message), ResourcesUtils.getText(R.string.scan_need_location_open_message),ResourcesUtils.getText(R.string.ok),ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        dismissLoadingDialog();
                        //跳转开启权限
                        PermissionPageUtils.jumpPermissionPage(MainActivity.this);
                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                }).setCancelable(false);
    }

    /**
     * Requests location together with the Bluetooth scan, advertise and connect permissions; only
     * a granted result with a non-empty MAC connects, and a refusal does nothing.
     */
    private void requestNewPermission(String mac){
        PermissionInfo permissionInfo = new PermissionInfo();
        permissionInfo.setTitle(R.string.dialog_title);
        permissionInfo.setMessage(R.string.need_new_ble_permission);
        permissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_CONNECT);
        permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean b) {
                if(b && !TextUtils.isEmpty(mac)){
                    npBleManager.connDevice(mac);
                }
            }

            @Override
            public void onDisagree() {

            }
        });
    }

}
