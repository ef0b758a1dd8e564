/*
 * Drives the device tab: it shows the bound wearable's name, MAC, battery, icon, firmware and
 * feature switches, and sends control commands to it over the shared npBleManager. Data arrives
 * through three routes: stored preferences, which refreshDeviceInfo and refreshStateUiShow read;
 * callbacks from DevBatteryHelper, DevFunctionHelper and the BLE connection, which post their UI
 * changes to the main thread; and network lookups for the device skin and for newer firmware. Each
 * tap first passes isCanWriteData(true), then either opens a settings screen or sends bytes from
 * DevDataBaleUtils. Factory reset and unbind both end in resetData, which clears the stored
 * settings and redraws the rows.
 */
package com.yc.fit.activity.fragment.device;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceHandLightActivity;
import com.yc.fit.activity.device.DeviceListActivity;
import com.yc.fit.activity.device.DeviceMessageSettingActivity;
import com.yc.fit.activity.device.DeviceNotRemindActivity;
import com.yc.fit.activity.device.DeviceSedentarySettingActivity;
import com.yc.fit.activity.device.DeviceUIStyleSettingActivity;
import com.yc.fit.activity.device.DrinkReminderActivity;
import com.yc.fit.activity.device.MoneyCodeActivity;
import com.yc.fit.activity.device.WristbandOtaActivity;
import com.yc.fit.activity.device.alarmclock.DevAlarmClockEntityActivity;
import com.yc.fit.activity.device.contact.ContactsListActivity;
import com.yc.fit.activity.device.woman.WomanSettingActivity;
import com.yc.fit.activity.fragment.utils.DeviceFunctionShowUtils;
import com.yc.fit.base.BaseFragment;
import com.yc.fit.bleModule.bean.DevBatteryBean;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.AllDayMeasureHrEntity;
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.entity.SleepMonitorEntity;
import com.yc.fit.bleModule.entity.TimeformatEntity;
import com.yc.fit.bleModule.helper.DevBatteryHelper;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.database.skin.DeviceSkinDbImpl;
import com.yc.fit.database.skin.DeviceSkinEntity;
import com.yc.fit.netModule.NetManager;
import com.yc.fit.netModule.entity.device.FirmwareInfoEntity;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.sharedpreferences.SharedPrefereceAllDayHrMeasure;
import com.yc.fit.sharedpreferences.SharedPrefereceAudio;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.sharedpreferences.SharedPrefereceDrink;
import com.yc.fit.sharedpreferences.SharedPrefereceHandLight;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.sharedpreferences.SharedPrefereceNotRemind;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;
import com.yc.fit.sharedpreferences.SharedPrefereceSleepMonitor;
import com.yc.fit.sharedpreferences.SharedPrefereceTimeformat;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import me.panpf.sketch.SketchImageView;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;
import npble.nopointer.ble.scan.BleScanner;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

import ycble.runchinaup.device.BleDevice;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Receives three callback types: battery updates, device info updates and BLE connection state
 * changes. initView registers for all three and onDestroy unregisters them, so every callback
 * checks getActivity() before it touches any view.
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener,
        DevBatteryHelper.DevBatteryCallback, DevFunctionHelper.DeviceInfoCallback,
        NpBleConnCallback {
    private View notConnMaskView;
    private TextView deviceOperTxtView;
    private TextView tvDeviceName, tvDeviceMac;
    private View device_unbind_btn;
    private TextView tvDevBattery;

    @BindView(R.id.device_long_sit_state_tv)
    TextView tvLongSitState;
    @BindView(R.id.device_not_remind_state_tv)
    TextView tvNotRemindState;
    @BindView(R.id.device_hand_light_state_tv)
    TextView tvHandLightState;
    @BindView(R.id.device_info_firmware_tv)
    TextView tvDeviceFirmwareInfo;

    /**
     * Seven feature rows, each listed with its bottom divider, fourteen views in all.
     * DeviceFunctionShowUtils gets the array together with the device info and decides which rows
     * to show, so a new row needs both its item id and its divider id added here as a pair.
     */
    @BindViews({
            R.id.device_ui_style_item,//表盘
            R.id.device_ui_style_item_bottom_line,//表盘

            R.id.all_day_hr_item,//全天心率
            R.id.all_day_hr_item_bottom_line,//全天心率

            R.id.device_contacts_item,//紧急联系人
            R.id.device_device_contacts_item_bottom_line,//紧急联系人

            R.id.drink_water_item,//喝水提醒
            R.id.drink_water_item_bottom_line,//喝水提醒

            R.id.time_24format_item,//时间制式
            R.id.time_24format_item_bottom_line,//时间制式

            R.id.device_money_item,//支付码
            R.id.device_money_item_bottom_line,//支付码

            R.id.woman_remind_item,//女性
            R.id.woman_remind_item_bottom_line,//女性


    })
    View[] deviceFunctionsViews;

    @BindView(R.id.iv_upgrade_tip)
    ImageView iv_upgrade_tip;

    @BindView(R.id.wristband_all_day_measure_sbtn)
    SwitchView sbtnAllDayMeasure;//switch button

    @BindView(R.id.wristband_sleep_monitor_sbtn)
    SwitchView sbtnSleepMonitor;//switch button

    @BindView(R.id.device_time_format_tv)
    TextView device_time_format_tv;

    @BindView(R.id.device_drink_water_state_tv)
    TextView device_drink_water_state_tv;

    @BindView(R.id.device_icon_iv)
    SketchImageView deviceIconIv;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_device_layout;
    }


    /**
     * Shared by pickerTimeFormat and refreshStateUiShow. The refresh reloads it from preferences,
     * and the picker then edits and saves that same object.
     */
    private TimeformatEntity timeformatEntity;
    /**
     * The two switch entities are loaded in initView and reloaded in refreshStateUiShow. The click
     * listeners always change whichever instance is current when they run.
     */
    private AllDayMeasureHrEntity allDayMeasureHrEntity = null;

    //睡眠监测
    private SleepMonitorEntity sleepMonitorEntity = null;


    @Override
    protected void initView() {

        // The view lookups must come before the callback registrations and the refresh calls
        // below, because those calls write into these views straight away.
        deviceOperTxtView = (TextView) rootView.findViewById(R.id.device_oper_txtView);
        deviceOperTxtView.setOnClickListener(this);
        tvDevBattery = rootView.findViewById(R.id.dev_battery_tv);

        notConnMaskView = rootView.findViewById(R.id.device_not_conn_mask_view);
        tvDeviceName = rootView.findViewById(R.id.device_name_txtView);
        tvDeviceMac = rootView.findViewById(R.id.device_mac_txtView);
        device_unbind_btn = rootView.findViewById(R.id.device_unbind_btn);
        // A tap on unbind only opens the confirmation dialog. Disconnecting and clearing data
        // happen in its OK handler.
        device_unbind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog();
            }
        });


        // 设备信息回调
        DevFunctionHelper.getInstance().registerCallback(this);

        // Registration comes before the first manual battery read, so a battery update that
        // arrives in between still reaches this fragment.
        DevBatteryHelper.getInstance().registerCallback(this);

        // 监听连接状态回调
        npBleManager.registerConnCallback(this);

        // refreshDeviceInfo fills the name, MAC and unbind button from the stored device, and then
        // runs onConnState for the current connection state. refreshStateUiShow fills the feature
        // rows from preferences.
        refreshDeviceInfo();
        refreshStateUiShow();

        // Chooses the mask's first visibility from the live connection. onConnState overwrites it
        // whenever a state change is reported.
        if (npBleManager.isConnected()) {
            notConnMaskView.setVisibility(View.GONE);
        } else {
            notConnMaskView.setVisibility(View.VISIBLE);

        }
        // 电量立即回调一次
        DevBatteryBean devBatteryBean = DevBatteryHelper.getInstance().getDevBattery();
        // Feeds the cached battery value through the normal callback path, so the label shows a
        // value at once. When the cache is null it shows "-%".
        onGetBattery(devBatteryBean);
        notConnMaskView.setVisibility(View.GONE);

        DevFunctionHelper.getInstance().registerCallback(this);
        // 立即 设备信息 回调一次
        DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        // Draws the firmware text and row visibility from the cached device info. This also starts
        // queryNewFirmware, which sets the upgrade badge.
        updateDeviceAndFunctionInfoUIShow(devInfoEntity);


        //初始化全天候测量
        allDayMeasureHrEntity = SharedPrefereceAllDayHrMeasure.read();
        // A missing preference falls back to a new default entity, so the switch and its click
        // listener never deal with null.
        if (allDayMeasureHrEntity == null) {
            allDayMeasureHrEntity = new AllDayMeasureHrEntity();
        }
        sbtnAllDayMeasure.setOpened(allDayMeasureHrEntity.isEnable());
        // By the time this listener runs, the SwitchView has already changed its own state. The
        // listener either accepts that new state or undoes it.
        sbtnAllDayMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When writing is allowed, the switch's new state becomes the setting. It is sent
                // to the device first and then saved, so preferences hold what was last sent.
                if (isCanWriteData(true)) {
                    boolean isOpen = sbtnAllDayMeasure.isOpened();
                    allDayMeasureHrEntity.setEnable(isOpen);
                    byte[] bytes = DevDataBaleUtils.controlAllDayMeasureHr(isOpen);
                    npBleManager.sendCommand(bytes);
                    SharedPrefereceAllDayHrMeasure.save(allDayMeasureHrEntity);
                } else {
                    // When writing is refused, the switch is flipped back, so the UI keeps showing
                    // the saved value and nothing is sent or stored.
                    boolean isOpen = !sbtnAllDayMeasure.isOpened();
                    sbtnAllDayMeasure.setOpened(isOpen);
                }
            }
        });
        // Same load-or-default step as the all-day heart rate switch. Here the refused case
        // returns early rather than using an else branch.
        sleepMonitorEntity = SharedPrefereceSleepMonitor.read();
        if (sleepMonitorEntity == null) {
            sleepMonitorEntity = new SleepMonitorEntity();
        }
        sbtnSleepMonitor.setOpened(sleepMonitorEntity.isEnable());
        sbtnSleepMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isCanWriteData(true)) {
                    boolean open = !sbtnSleepMonitor.isOpened();
                    sbtnSleepMonitor.setOpened(open);
                    return;
                }

                // On this path the setting is stored in the entity, turned into a sleep-monitor
                // command, sent, and then saved. This matches the all-day switch above.
                boolean isOpen = sbtnSleepMonitor.isOpened();
                sleepMonitorEntity.setEnable(isOpen);

                byte[] bytes = DevDataBaleUtils.controlSleepMonitor(isOpen);
                npBleManager.sendCommand(bytes);
                SharedPrefereceSleepMonitor.save(sleepMonitorEntity);

            }
        });
    }

    /**
     * Sets the device icon. A local database lookup by device name and type 3 comes first. Only on
     * a miss is the skin list fetched from the network, and with no bound device the default image
     * is shown.
     */
    private void queryDeviceSkin() {


        if (DeviceUtil.isExistDevice()) {

            BleDevice device = DeviceUtil.myDevice();

            // A hit here shows the stored image URL straight away and skips the network.
            DeviceSkinEntity deviceSkinEntity = DeviceSkinDbImpl.getInstance().queryByNameAndType(device.getName(), 3);

            if (deviceSkinEntity != null) {
                deviceIconIv.displayImage(deviceSkinEntity.getImageUrl());
            } else {

                // The fetched list is saved to the local database before anything is shown.
                // showDeviceSkin then reads it back through the same name and type query, rather
                // than taking an item from the response.
                NetManager.getNetManager().skinList(device.getName(), 3, new YCResponseListener<YCRespListData<DeviceSkinEntity>>() {
                    @Override
                    public void onSuccess(YCRespListData<DeviceSkinEntity> data) {

                        DeviceSkinDbImpl.getInstance().save(data.getData());


                        // The response can arrive after the fragment has left its activity. The
                        // activity check and the non-null view field together work as a guard
                        // before the image view is touched on the UI thread.
                        if (getActivity() != null && tvDevBattery != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showDeviceSkin();
                                }
                            });

                        }


                    }

                });
            }
        } else {

            deviceIconIv.displayResourceImage(R.mipmap.ico_device_default);
        }
    }

    /**
     * Reads the skin again from the database after a network save. If the fetched list had no
     * match for this name and type, the default icon is shown.
     */
    private void showDeviceSkin() {


        BleDevice device = DeviceUtil.myDevice();

        DeviceSkinEntity deviceSkinEntity = DeviceSkinDbImpl.getInstance().queryByNameAndType(device.getName(), 3);

        if (deviceSkinEntity == null) {
            deviceIconIv.displayResourceImage(R.mipmap.ico_device_default);

        } else {
            deviceIconIv.displayImage(deviceSkinEntity.getImageUrl());
        }
    }

    @Override
    public void onDestroy() {
        // Removes the three callbacks registered in initView, so the helpers and the BLE manager
        // stop calling into a destroyed fragment.
        super.onDestroy();
        // 取消监听
        npBleManager.unRegisterConnCallback(this);
        DevFunctionHelper.getInstance().unRegisterCallback(this);
        DevBatteryHelper.getInstance().unRegisterCallback(this);

    }


    @OnClick({R.id.device_ui_style_item,
            R.id.device_find_device_item_layout,
            R.id.device_alarm_clock_item,
            R.id.device_camera_item_layout,
            R.id.device_ota_item,
            R.id.device_reset_item_layout,
            R.id.device_money_item,
            R.id.device_message_push_item,
            R.id.device_contacts_item,
            R.id.hand_light_item,
            R.id.not_remind_item,
            R.id.long_sit_item,
            R.id.drink_water_item,
            R.id.time_24format_item,
            R.id.woman_remind_item,

    })
    @Override
    public void onClick(View v) {
        // Every case except device_oper_txtView passes through isCanWriteData(true) first. A
        // refused check returns before any screen opens or any command is sent.
        switch (v.getId()) {
            case R.id.device_ui_style_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceUIStyleSettingActivity.class);
                break;
            // This label's click is wired in initView rather than by @OnClick. It opens the device
            // list only while no device is bound; once a device is bound it only shows connection
            // text.
            case R.id.device_oper_txtView:
                if (!DeviceUtil.isExistDevice()) {
                    startActivity(DeviceListActivity.class);
                }
                break;
            case R.id.device_find_device_item_layout:
                if (!isCanWriteData(true)) {
                    return;
                }
                // Find device is the only row that sends a command straight from here. The other
                // rows open screens, show a dialog or ask for permission.
                byte[] bytes = DevDataBaleUtils.getFindDevice();
                npBleManager.sendCommand(bytes);
                break;
            case R.id.device_alarm_clock_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DevAlarmClockEntityActivity.class);
                break;
            case R.id.device_camera_item_layout:
                if (!isCanWriteData(true)) {
                    return;
                }
                requestCameraPermission();
                break;
            case R.id.device_ota_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(WristbandOtaActivity.class);

                break;
            case R.id.device_reset_item_layout:
                if (!isCanWriteData(true)) {
                    return;
                }
                showResetDialog();
                break;
            case R.id.device_money_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(MoneyCodeActivity.class);
                break;
            case R.id.device_message_push_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceMessageSettingActivity.class);
                break;

            case R.id.device_contacts_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(ContactsListActivity.class);
                break;
            case R.id.hand_light_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceHandLightActivity.class);
                break;
            case R.id.long_sit_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceSedentarySettingActivity.class);
                break;
            case R.id.not_remind_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DeviceNotRemindActivity.class);
                break;
            case R.id.drink_water_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(DrinkReminderActivity.class);
                break;
            case R.id.time_24format_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                pickerTimeFormat();
                break;

            case R.id.woman_remind_item:
                if (!isCanWriteData(true)) {
                    return;
                }
                startActivity(WomanSettingActivity.class);
                break;


            default:
                break;
        }
    }

    /**
     * Shows a two-option picker for the time format and applies the choice immediately: label,
     * device command and saved preference.
     */
    private void pickerTimeFormat() {

        if (timeformatEntity == null) {
            timeformatEntity = new TimeformatEntity();
        }
        // The starting selection maps the current setting to a picker index. Twenty-four-hour mode
        // gives 1 and twelve-hour mode gives 0, so the picker opens on the saved format.
        int index = timeformatEntity.isUse24() ? 1 : 0;
        PickerBuilderUtils.getDefaultPickerView(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                NpLog.log("options1 = " + options1);
                // Index 0 means twelve-hour and any other index means twenty-four-hour. For
                // example, options1 = 1 calls setUse24(true), the label shows time_format_24, and
                // timeFormat(true) is sent.
                if (options1 == 0) {
                    timeformatEntity.setUse24(false);
                } else {
                    timeformatEntity.setUse24(true);
                }
                device_time_format_tv.setText(timeformatEntity.isUse24() ? R.string.time_format_24 : R.string.time_format_12);
                // The order is command first, then save. If the entity was just created as a
                // default in this method, saving it also stores the default fields.
                byte[] bytes = DevDataBaleUtils.timeFormat(timeformatEntity.isUse24());
                npBleManager.sendCommand(bytes);
                SharedPrefereceTimeformat.save(timeformatEntity);


            }
        }, getResources().getString(R.string.time_format), "", index, PickerBuilderUtils.getTimeFormatDataArrayList(getActivity())).show();


    }


    /**
     * 电池回调
     *
     * @param devBatteryBean 设备电量的bean对象
     */
    @Override
    public void onGetBattery(DevBatteryBean devBatteryBean) {
        // Battery callbacks may arrive off the main thread, so the label update is posted to the
        // UI thread once the activity check passes.
        NpLog.log("电池回调:" + new Gson().toJson(devBatteryBean));
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null bean shows "-%". Otherwise the raw value gets a percent sign, so a
                // battery of 85 reads "85%".
                if (devBatteryBean == null) {
                    tvDevBattery.setText("-%");
                } else {
                    tvDevBattery.setText(devBatteryBean.getDevBattery() + "%");
                }
            }
        });
    }

    /**
     * Maps the BLE state to the mask and the status text. It returns without changes while no
     * device with a MAC is stored, which leaves the bind text set by refreshDeviceInfo in place.
     */
    @Override
    public void onConnState(NpBleConnState connState) {
        if (getActivity() == null) {
            return;
        }

        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only CONNECTED hides the mask. Searching, connecting and every other state keep
                // the mask up and differ only in their text.
                if (connState == npble.nopointer.ble.conn.NpBleConnState.CONNECTED) {
                    notConnMaskView.setVisibility(View.GONE);
                    deviceOperTxtView.setText(R.string.device_had_conn);
                } else {
                    notConnMaskView.setVisibility(View.VISIBLE);
                    if (connState == npble.nopointer.ble.conn.NpBleConnState.SEARCH_ING) {
                        deviceOperTxtView.setText(R.string.device_is_searing);
                    } else if (connState == npble.nopointer.ble.conn.NpBleConnState.CONNECTING) {
                        deviceOperTxtView.setText(R.string.device_is_conning);
                    } else {
                        deviceOperTxtView.setText(R.string.device_not_conn);
                    }
                }
            }
        });

    }

    /**
     * Runs on every return to this tab, so the name, MAC, connection text and icon update after
     * the device is bound or changed on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceInfo();
        queryDeviceSkin();
    }

    /**
     * Public entry point that rebuilds the header from the stored device. Empty name or MAC
     * strings leave the previous text as it was rather than blanking it.
     */
    public void refreshDeviceInfo() {

        if (getActivity() == null) return;
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice != null) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                tvDeviceName.setText(bleDevice.getName());
            }
            if (!TextUtils.isEmpty(bleDevice.getMac())) {
                tvDeviceMac.setText(bleDevice.getMac());
            }
            device_unbind_btn.setVisibility(View.VISIBLE);
            // Runs the connection callback by hand with the manager's current state, so the mask
            // and status text match the live connection without waiting for a change.
            onConnState(npBleManager.getBleConnState());
        } else {
            // No stored device means nothing is bound. Every header field is reset to a
            // placeholder, the unbind button is hidden, and the label invites binding.
            notConnMaskView.setVisibility(View.VISIBLE);
            tvDeviceName.setText("--");
            tvDeviceMac.setText("--");
            tvDevBattery.setText("-%");
            device_unbind_btn.setVisibility(View.GONE);
            deviceOperTxtView.setText(R.string.bind_device);
            deviceIconIv.displayResourceImage(R.mipmap.ico_device_default);
        }
    }

    /**
     * 恢复出厂设置弹框
     */
    private void showResetDialog() {

        // Factory reset confirmation. setCancelable(false) below stops the dialog from being
        // dismissed by a tap outside it, so the user must choose a button.
        MessageDialog messageDialog = MessageDialog.show(getActivity(), ResourcesUtils.getText(R.string.dialog_title), ResourcesUtils.getText(R.string.reset_dialog_content), ResourcesUtils.getText(R.string.ok),
                ResourcesUtils.getText(R.string.cancel));
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {

                // Connection is checked again on OK, because it may have dropped while the dialog
                // was open. The device reset command is sent before the local settings and weather
                // data are cleared.
                if (isCanWriteData(true)) {

                    byte[] bytes = DevDataBaleUtils.resetSys();
                    npBleManager.sendCommand(bytes);
                    NpLog.logAndSave("恢复出厂设置");
                    resetData();
                    SharedPrefereceWeather.clear();
                }
                return false;
            }
        });
        messageDialog.setCancelable(false);
    }

    /**
     * 解绑弹框
     */
    private void unbindDialog() {

        // Unbind confirmation. Unlike reset, its OK path does not check the connection, so local
        // unbinding goes ahead even while the device is offline.
        MessageDialog messageDialog = MessageDialog.show(getActivity(), ResourcesUtils.getText(R.string.dialog_title), getString(R.string.unbind_dialog_content), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel));
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {

                // Shows the loading dialog, closes it, and then shows the success message, so the
                // user sees the result right away while the steps below run on this thread.
                showLoadingDialog("");
                dismissDialog();
                showSuccessDialog(getResources().getString(R.string.unbind_success_tips));
                // Scanning is stopped before the disconnect, so a running scan does not find the
                // device again after it has been dropped.
                BleScanner.getInstance().stopScan();
                // 断开连接并清除缓存的设备信息
                npBleManager.disConnectDevice();
                SharedPrefereceWeather.clear();
                SharedPrefereceDevice.clear();
                SharedPrefereceAudio.clear();
                SharedPrefereceWomanPara.clear();
                // 通知其他界面 更新设备信息
                DevInfoEntity devInfoEntity = new DevInfoEntity();
                // An empty DevInfoEntity is broadcast to every registered DevFunctionHelper
                // listener, this fragment included, so each redraws its functions as if no device
                // were present.
                DevFunctionHelper.getInstance().notifyDeviceInfo(devInfoEntity);
                NpLog.logAndSave("解除绑定");
                // resetData clears the feature settings, and refreshDeviceInfo then reads the
                // device record cleared above and shows the unbound header.
                resetData();
                refreshDeviceInfo();
                deviceOperTxtView.setText(R.string.bind_device);

                return false;
            }
        });
        messageDialog.setCancelable(false);
    }

    @Override
    public void onGetDeviceInfo(DevInfoEntity devInfoEntity) {
        // A null firmware view means the bound views are not there, so the update is skipped.
        if (getActivity() == null || tvDeviceFirmwareInfo == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both redraws run on the UI thread: first the firmware and row visibility, then
                // the row state text from preferences.
                updateDeviceAndFunctionInfoUIShow(devInfoEntity);
                refreshStateUiShow();
            }
        });
    }

    private void updateDeviceAndFunctionInfoUIShow(DevInfoEntity devInfoEntity) {
        DeviceFunctionShowUtils.updateDeviceAndFunctionInfoUIShow(
                this, devInfoEntity,
                tvDeviceFirmwareInfo,
                deviceFunctionsViews);
        // Every device info update, including the empty one sent on unbind, rechecks the upgrade
        // badge.
        queryNewFirmware();
    }

    /**
     * Shows the upgrade badge only when the stored device has a name, the cached device info has a
     * firmware string, and the server returns a download URL that isCanOTA accepts. Each missing
     * piece hides the badge without a network call.
     */
    private void queryNewFirmware() {
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice == null) {
            iv_upgrade_tip.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(bleDevice.getName())) {
            iv_upgrade_tip.setVisibility(View.GONE);
            return;
        }

        if (DevFunctionHelper.getInstance().getDevInfoEntity() == null) {
            iv_upgrade_tip.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(DevFunctionHelper.getInstance().getDevInfoEntity().getFirmware())) {
            iv_upgrade_tip.setVisibility(View.GONE);
            return;
        }

        // The request goes out only while the fragment has its activity and its views. If this
        // guard fails, the badge keeps whatever visibility it had.
        if (getActivity() != null && tvDevBattery != null) {
            NetManager.getNetManager().queryNetFirmwareInfo(bleDevice.getName(), new YCResponseListener<YCRespData<FirmwareInfoEntity>>() {
                @Override
                public void onSuccess(YCRespData<FirmwareInfoEntity> data) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data.getData() != null &&
                                    !TextUtils.isEmpty(data.getData().getUrl())) {

                                // Compares the device's current firmware string with the server's
                                // version code. The result alone decides the badge, so a false
                                // result hides a badge left from an earlier check.
                                boolean canOta = DevDataBaleUtils.isCanOTA(DevFunctionHelper.getInstance().getDevInfoEntity().getFirmware(),
                                        data.getData().getVersionCode()
                                );

                                if (canOta) {
                                    iv_upgrade_tip.setVisibility(View.VISIBLE);
                                } else {
                                    iv_upgrade_tip.setVisibility(View.GONE);
                                }
                            } else {
                                iv_upgrade_tip.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });


        }

    }


    /**
     * Redraws every feature row from preferences. For each setting a missing value falls back to a
     * new default entity, and the text and color show open or unopen.
     */
    public void refreshStateUiShow() {
        if (getActivity() == null) {
            NpLog.log("==依附的activity 不存在了");
            return;
        }

        boolean bool = false;
        // One boolean is reused for the first three rows, and each row sets it again before use.
        // The drink-water row reads its entity directly instead.
        LongSitEntity longSitEntity = SharedPrefereceLongSit.read();
        if (longSitEntity == null) {
            longSitEntity = new LongSitEntity();
        }
        bool = longSitEntity.isBoolLongSitEnable();

        // Enabled rows use the primary color and the "open" text. Disabled rows use the grey
        // color_999 and "unopen".
        if (bool) {
            tvLongSitState.setText(R.string.open);
            tvLongSitState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvLongSitState.setText(R.string.unopen);
            tvLongSitState.setTextColor(getResources().getColor(R.color.color_999));
        }

        NotRemindEntity notRemindEntity = SharedPrefereceNotRemind.read();
        if (notRemindEntity == null) {
            notRemindEntity = new NotRemindEntity();
        }
        bool = notRemindEntity.isBoolNotRemindEnable();
        if (bool) {
            tvNotRemindState.setText(R.string.open);
            tvNotRemindState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvNotRemindState.setText(R.string.unopen);
            tvNotRemindState.setTextColor(getResources().getColor(R.color.color_999));
        }


        HandLightEntity handLightEntity = SharedPrefereceHandLight.read();
        if (handLightEntity == null) {
            handLightEntity = new HandLightEntity();
        }
        bool = handLightEntity.isBoolHandLightEnable();
        if (bool) {
            tvHandLightState.setText(R.string.open);
            tvHandLightState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvHandLightState.setText(R.string.unopen);
            tvHandLightState.setTextColor(getResources().getColor(R.color.color_999));
        }

        DrinkWaterEntity drinkWaterEntity = SharedPrefereceDrink.read();
        if (drinkWaterEntity == null) {
            drinkWaterEntity = new DrinkWaterEntity();
        }
        if (drinkWaterEntity.isBoolEnable()) {
            device_drink_water_state_tv.setText(R.string.open);
            device_drink_water_state_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            device_drink_water_state_tv.setText(R.string.unopen);
            device_drink_water_state_tv.setTextColor(getResources().getColor(R.color.color_999));
        }

        // The fields here are reassigned, not only read. After a reset or unbind, the picker and
        // switch listeners work on the cleared values.
        timeformatEntity = SharedPrefereceTimeformat.read();
        if (timeformatEntity == null) {
            timeformatEntity = new TimeformatEntity();
        }
        device_time_format_tv.setText(timeformatEntity.isUse24() ? R.string.time_format_24 : R.string.time_format_12);

        //全天候测量
        allDayMeasureHrEntity = SharedPrefereceAllDayHrMeasure.read();
        if (allDayMeasureHrEntity == null) {
            allDayMeasureHrEntity = new AllDayMeasureHrEntity();
        }
        // This sets only the switch display, with no click and no command, so redrawing the UI
        // never writes to the device.
        sbtnAllDayMeasure.setOpened(allDayMeasureHrEntity.isEnable());

        //睡眠监测
        sleepMonitorEntity = SharedPrefereceSleepMonitor.read();
        if (sleepMonitorEntity == null) {
            sleepMonitorEntity = new SleepMonitorEntity();
        }
        sbtnSleepMonitor.setOpened(sleepMonitorEntity.isEnable());
    }

    /**
     * Asks for camera access before remote photo mode. On Android 13 and up, camera and
     * READ_MEDIA_IMAGES are asked for together in one request. Older versions ask for camera first
     * and WRITE_EXTERNAL_STORAGE second.
     */
    public void requestCameraPermission() {
        PermissionInfo permissionInfo = new PermissionInfo();
        permissionInfo.setTitle(R.string.dialog_title);
        permissionInfo.setMessage(R.string.need_permission_camera);
        permissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
        // On these versions the permission group is set again with both permissions, replacing the
        // camera-only group set just above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionInfo.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        }

        permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAllow) {
                if (isAllow) {
                    // Below Android 13, storage is a second request that starts only after camera
                    // access is granted. Both must be granted before the camera is opened on the
                    // device.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                        PermissionInfo permissionInfo = new PermissionInfo();
                        permissionInfo.setTitle(R.string.dialog_title);
                        permissionInfo.setMessage(R.string.need_permission_storage);
                        permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isAllow) {
                                if (isAllow) {
                                    // The device is told to enter camera mode before the local
                                    // camera screen starts. A denial at either step does neither,
                                    // and the empty onDisagree handlers leave no visible result.
                                    byte[] bytes = DevDataBaleUtils.openOrCloseCamera(true);
                                    npBleManager.sendCommand(bytes);
                                    startActivity(BaseCameraTakePhotoActivity.class);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    } else {
                        byte[] bytes = DevDataBaleUtils.openOrCloseCamera(true);
                        npBleManager.sendCommand(bytes);
                        startActivity(BaseCameraTakePhotoActivity.class);
                    }
                }
            }

            @Override
            public void onDisagree() {

            }
        });
    }

    /**
     * Returns the watch face setting to DEFAULT1 and clears the saved custom face data.
     */
    private void resetDial() {
        //恢复为默认表盘
        SharedPrefereceDevUIStyle.save(UIModeStyle.DEFAULT1);
        SharedPrefereceDevUI.save(null);
    }

    /**
     * Shared by factory reset and unbind. The step target is stored back as the default "8000", and
     * a TARGET_STEP sync-finished notice is sent out. refreshStateUiShow runs last so the rows
     * show the cleared, default settings.
     */
    private void resetData() {
        // The dial is reset before the other settings are cleared, and every clear comes before
        // the final redraw, so no row shows an old value.
        resetDial();
        SharedPrefereceSleepMonitor.clear();
        SharedPrefereceRemind.clear();
        SharedPrefereceLongSit.clear();
        SharedPrefereceNotRemind.clear();
        SharedPrefereceHandLight.clear();
        SharedPrefereceTimeformat.clear();
        SharedPrefereceClock.clear();
        SharedPrefereceDrink.clear();
        SharedPrefereceUnit.clear();
        // 清空全天候测量
        SharedPrefereceAllDayHrMeasure.clear();
        SharedPrefereceWomanPara.clear();
        // The target is stored as a string under "sportsTargetValue", so readers of that key get
        // "8000" after a reset.
        PreferencesUtils.getInstance().putString("sportsTargetValue", "8000");


        // Other listeners of DevDataSyncHelper treat this as a finished TARGET_STEP sync, so they
        // reload the target just written.
        DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.TARGET_STEP);

        // This also reloads the fragment's timeformatEntity, allDayMeasureHrEntity and
        // sleepMonitorEntity fields from the cleared preferences.
        refreshStateUiShow();
    }
}
