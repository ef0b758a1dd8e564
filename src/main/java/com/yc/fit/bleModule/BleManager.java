/*
 * Drives a single fitness-band Bluetooth LE link on top of AbsBleManager: it queues setup and sync
 * writes after each connection, reconnects on unexpected drops, and routes notifications from the
 * data characteristic into step, sleep, measurement, battery, device-info, camera, music and phone
 * handlers. Outgoing frames go through writeData, which is gated on the connection and on the
 * post-connect queue being finished, or through privateWriteData, which answers device requests
 * without that gate. Message pushes and image uploads are paced chains, where each write
 * acknowledgement or device notification triggers the next packet. The flags isAfterConnFirstTask,
 * isImageTransmissionMode and isPushMsgIng are shared by these paths, and the connection callbacks
 * reset them.
 */
package com.yc.fit.bleModule;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import basecamera.module.activity.BaseCameraTakePhotoActivity;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.bleModule.battery.BatteryHelper;
import com.yc.fit.bleModule.battery.DevBatteryInfo;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.deviceInfo.DeviceInfoHelper;
import com.yc.fit.bleModule.entity.AllDayMeasureHrEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.entity.SleepMonitorEntity;
import com.yc.fit.bleModule.extra.PhoneUtils;
import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.ImageTransportCallback;
import com.yc.fit.bleModule.imageTransport.ReceiveImageDataCallback;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.musicControl.MusicControlUtil;
import com.yc.fit.bleModule.sleep.DevSleepUtil;
import com.yc.fit.bleModule.step.DevStepUtil;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataPackUtils;
import com.yc.fit.bleModule.utils.DevDataResolveUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceAllDayHrMeasure;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.sharedpreferences.SharedPrefereceHandLight;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.sharedpreferences.SharedPrefereceNotRemind;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;
import com.yc.fit.sharedpreferences.SharedPrefereceSleepMonitor;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.NotifyUtils;
import com.yc.fit.utils.SoundPlayUtil;
import com.yc.fit.utils.ToastHelper;
import com.yc.fit.utils.VibratorUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ixnebex.runchinaup.util.log.LogUtil;

import ycble.runchinaup.core.AbsBleManager;
import ycble.runchinaup.core.BleUnitTask;
import ycble.runchinaup.device.BleDevice;
import ycble.runchinaup.exception.BleUUIDNullException;
import ycble.runchinaup.log.ycBleLog;
import ycble.runchinaup.util.BleUtil;

/**
 * Process-wide singleton for the band connection; BleSomeCfg supplies the service and
 * characteristic UUIDs used throughout, and the base class owns the task queue, timeouts and the
 * isConn flag.
 */
public class BleManager extends AbsBleManager implements BleSomeCfg {
    //这些机型连接时需要先连接、断开再重新连接
    public static List<String> fuckPhoneModelList = new ArrayList<>();

    static {
        // connBleDevice compares Build.MODEL against this list exactly, so an entry must match the
        // phone's model string character for character.
        fuckPhoneModelList.add("LDN-AL00");
    }

    /**
     * Shared image packetiser; setImageCallback registers on it, and onDataWrite and onDataReceive
     * advance it.
     */
    DevImageUtils devImageUtils = DevImageUtils.getInstance();
    private static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled only from a full 0xFF21 reply; stays null until then, and the sleep handler treats
     * null as no support for the newer sleep format.
     */
    private DevInfoEntity devInfoEntity;

    public DevBatteryInfo getDevBatteryInfo() {
        return devBatteryInfo;
    }

    /**
     * Replaced on every 0xFF20 battery reply and stays null until the first one arrives.
     */
    private DevBatteryInfo devBatteryInfo = null;

    public DevInfoEntity getDevInfoEntity() {
        return devInfoEntity;
    }

    public boolean isImageTransmissionMode() {
        return isImageTransmissionMode;
    }

    public void setImageTransmissionMode(boolean imageTransmissionMode) {
        isImageTransmissionMode = imageTransmissionMode;
    }

    //是否是图片传输模式
    private boolean isImageTransmissionMode = false;

    /**
     * Created eagerly when the class loads, so the constructor, and through it the base init, runs
     * once per process.
     */
    private static BleManager bleManager = new BleManager();

    public static BleManager getBleManager() {
        return bleManager;
    }

    private ImageTransportCallback imageTransportCallback = null;

    public void setImageTransportCallback(ImageTransportCallback imageTransportCallback) {
        this.imageTransportCallback = imageTransportCallback;
    }

    /**
     * Reset to -1 on connection loss and manual disconnect; no shown code assigns another value.
     */
    private int batteryInt = -1;

    public int getBatteryInt() {
        return batteryInt;
    }

    /**
     * Becomes true once specialCommand sees the battery request (65312 is 0xFF20) and is cleared
     * on each new connection; the 0xFF20 reply completes the pending task only while it is true.
     */
    private boolean isGetBattery = false;

    /**
     * Private so getBleManager is the only access path.
     */
    private BleManager() {
        try {
            // Passes the image notify characteristic to the base init; any failure here or below
            // is caught and only printed, leaving later settings unapplied.
            super.init(imageDataNotifyUUID);
            ycBleLog.initLogDirName("DiriFit");
            // One-packet commands wait 5000 ms, multi-packet ones 10000 ms, and a write is resent
            // up to 3 times; writeMuliteData reuses the 10000 ms figure for its own reset timer.
            cfgTimeOutSinglePkgMilli = 5 * 1000;
            cfgTimeOutMultiPkgMilli = 10 * 1000;
            cfgResendCount = 3;
            SoundPlayUtil.init(MainApplication.getMainApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from connection success until onFinishTaskAfterConn; while true, writeData, pushMessage
     * and boolCanRWN refuse new work so the setup queue is not interleaved.
     */
    private boolean isAfterConnFirstTask = false;
    private boolean boolIsSyncData = false;

    /**
     * Runs the setup sequence queued after each connection; tasks run in the order added, so
     * notifications are enabled before any command whose reply arrives on them.
     */
    @Override
    public void loadCfg() {
        // Drops partial sleep frames from a previous session so they are not merged with the new
        // sync.
        DevSleepUtil.getInstance().clearSleepDataBuffer();
        addBleUnitTask(BleUnitTask.createEnableNotify(dataServiceUUID, dataNotifyUUID, "打开通知"));
        // Also enables the image notify characteristic, which onDataReceive uses to pace image
        // uploads.
        addBleUnitTask(BleUnitTask.createEnableNotify(dataServiceUUID, imageDataNotifyUUID, "打开通知"));
        //时间同步采用的协议是 写无响应
        addBleUnitTask(BleUnitTask.createWriteWithOutResp(dataServiceUUID, dataWriteUUID, DevDataPackUtils.getSystemTime(), "同步时间"));
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.getDeviceBattery(), "获取电量"));
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.getDeviceInfo(), "设备信息"));
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.syncPhoneSysLanguage(), "语言切换"));
        //同步抬手亮屏状态
        HandLightEntity handLightEntity = SharedPrefereceHandLight.read();
        // Each stored setting falls back to a default-constructed entity when nothing was saved,
        // so the band is always sent a value.
        if (handLightEntity == null) {
            handLightEntity = new HandLightEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.handLight(handLightEntity), "同步抬手亮屏的状态"));
        //勿扰模式
        NotRemindEntity notRemindEntity = SharedPrefereceNotRemind.read();
        if (notRemindEntity == null) {
            notRemindEntity = new NotRemindEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.notRemindSet(notRemindEntity), "同步勿扰模式的状态"));
        //睡眠监测
        SleepMonitorEntity sleepMonitorEntity = SharedPrefereceSleepMonitor.read();
        if (sleepMonitorEntity == null) {
            sleepMonitorEntity = new SleepMonitorEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.controlSleepMonitor(sleepMonitorEntity.isEnable()), "同步睡眠监测"));
        //久坐提醒
        LongSitEntity longSitEntity = SharedPrefereceLongSit.read();
        if (longSitEntity == null) {
            longSitEntity = new LongSitEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.longSitSet(longSitEntity), "同步久坐提醒"));
        //全天候心率
        AllDayMeasureHrEntity allDayMeasureHrEntity = SharedPrefereceAllDayHrMeasure.read();
        if (allDayMeasureHrEntity == null) {
            allDayMeasureHrEntity = new AllDayMeasureHrEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.controlAllDayMeasureHr(allDayMeasureHrEntity.isEnable()), "同步全天候"));

        // Needs at least two entries in the recent weather list because the packer takes the first
        // two days.
        WeatherEntity weatherEntity = SharedPrefereceWeather.read();
        if (weatherEntity != null && weatherEntity.getRecentData() != null && weatherEntity.getRecentData().size() > 1) {
            byte[] bytes = DevDataPackUtils.packWeatherInfo(weatherEntity.getRecentData().get(0), weatherEntity.getRecentData().get(1));
            // Writes 1 into byte 11 of the packed weather frame before queueing it, so the packer
            // must return at least 12 bytes.
            bytes[11] = 1;
            addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, bytes, "同步上一次的天气数据"));
        } else {
            // Without two days of stored weather, a 12-byte frame of zeros is sent in the same
            // slot instead.
            byte[] bytes = new byte[12];
            addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, bytes, "同步上一次的天气数据"));
        }

        DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
        }
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.setWeatherCfg(devUnitEntity), "同步温度单位"));

        // Step and sleep sync requests come last, after every setting has been pushed.
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.syncDataStep(), "同步步数数据"));
        addBleUnitTask(BleUnitTask.createWrite(dataServiceUUID, dataWriteUUID, DevDataPackUtils.syncSleepData(), "同步睡眠数据"));
    }

    /**
     * Called when the link drops unexpectedly: clears sleep buffers and transfer state, then
     * reconnects unless an OTA update owns the link.
     */
    @Override
    public void onConnException() {
        DevSleepUtil.getInstance().clearSleepDataBuffer();
        isImageTransmissionMode = false;
        batteryInt = -1;
        if (isOTAMode()) {
            ycBleLog.e(":OTA 模式 不需要扫描设备");
            return;
        }
        ycBleLog.e(" 蓝牙此时还打开着，判定为异常断开");
        reConn();
    }

    /**
     * Bluetooth has just been turned on: history sync and image mode are reset before reconnecting
     * to the saved device.
     */
    @Override
    public synchronized void onBleOpen() {
        isSyncHistoryData = false;
        isImageTransmissionMode = false;
        reConn();
    }

    private boolean isSyncHistoryData = false;

    private Handler handler = new Handler();

    /**
     * Reconnects 3000 ms later; the saved device is checked both before posting and when the
     * runnable fires, so unbinding within those 3 seconds cancels the attempt.
     */
    private void reConn() {
        if (DeviceUtil.isExistDevice()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DeviceUtil.isExistDevice()) {
                        connBleDevice(DeviceUtil.myDevice().getMac());
                    }
                }
            }, 3000);
        }
    }

    /**
     * For phone models in fuckPhoneModelList with no live link, it connects, disconnects 100 ms
     * later, then connects again after another 3000 ms, about 3.1 s in total; other models connect
     * once through the base class.
     */
    public void connBleDevice(final String mac) {
        String model = Build.MODEL;
        if (fuckPhoneModelList.contains(model)) {
            // With an existing link on a listed model, connDevice is called directly without the
            // disconnect cycle.
            if (isConn()) {
                connDevice(mac);
            } else {
                super.connDevice(mac);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disConn();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connDevice(mac);
                            }
                        }, 3000);
                    }
                }, 100);

            }
        } else {
            super.connDevice(mac);
        }
    }

    /**
     * Marks the setup queue as running and clears per-session flags before anything else touches
     * them.
     */
    @Override
    public void onConnectSuccess() {
        isAfterConnFirstTask = true;
        isGetBattery = false;
        isImageTransmissionMode = false;
        BleDevice bleDevice = SharedPrefereceDevice.read();
        // A link with no saved device or an empty MAC is dropped at once rather than kept.
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            disConn();
        } else {
            DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
            if (devUnitEntity == null) {
                devUnitEntity = new DevUnitEntity();
            }
            // Location is started only when weather display is enabled, since it serves the
            // weather push.
            if (devUnitEntity.isShowWeather()) {
                GpsLocationHelper.getInstance().startLocation(true);
            }
        }
    }

    /**
     * A user-initiated disconnect resets the session flags but, unlike onConnException, does not
     * reconnect.
     */
    @Override
    public void onHandDisConn() {
        batteryInt = -1;
        isSyncHistoryData = false;
        isImageTransmissionMode = false;
        ycBleLog.e("手动断开的设备");
    }

    /**
     * The setup queue is done: from here writeData and pushMessage accept work and history sync
     * counts as started.
     */
    @Override
    public void onFinishTaskAfterConn() {
        isAfterConnFirstTask = false;
        isSyncHistoryData = true;
        ycBleLog.e("同步时序任务结束");
        ycBleLog.e("基本指令同步完成....");
        ycBleLog.e("先拿到今天的步数....");
    }

    /**
     * Write acknowledgements drive two paced flows: each confirmed image packet finishes its task
     * and releases the next packet, and each confirmed data command ends the wait for its order.
     */
    @Override
    public void onDataWrite(byte[] data, boolean boolIsOK, UUID... whichUUID) {
        super.onDataWrite(data, boolIsOK, whichUUID);
        if (boolIsOK) {
            if (whichUUID[0].equals(imageDataWriteUUID)) {
                handTaskSuccess();
                devImageUtils.next();
            } else if (whichUUID[0].equals(dataWriteUUID)) {
                // The command code is read from bytes 3 and 4 of the frame just written, so data
                // frames must be at least 5 bytes long.
                int order = BleUtil.byte2IntLR(data[3], data[4]);
                clearTimeOut(order);
                // 65293 equals 0xFF0D; a confirmed write with this code releases the next queued
                // push message 100 ms later, which is how pushMsg walks through pushMsgList.
                if (order == 65293) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pushMsg();
                        }
                    }, 100);
                }
            }
        } else {
            // A failed write whose bytes are 01 00, the standard value that enables notifications
            // on a descriptor, still completes its task so the setup queue moves on.
            if (BleUtil.byte2HexStr(data).equalsIgnoreCase("0100")) {
                handTaskSuccess();
            }
        }
    }

    /**
     * Inspects each queued task before it runs; for option types 2 and 3 it returns true only for
     * orders 19, 21 and 22 and returns false for everything else.
     */
    @Override
    protected boolean specialCommand(BleUnitTask bleUnitTask) {
        byte[] bytes = bleUnitTask.getData();
        if (bleUnitTask.getOptionType() == 2 || bleUnitTask.getOptionType() == 3) {
            int order = BleUtil.byte2IntLR(bytes[3], bytes[4]);
            if (order == 19 || order == 21 || order == 22) {
                return true;
            } else if (order == 65312) {
                // 65312 equals 0xFF20, the battery request, so the matching 0xFF20 reply in
                // onHandData is allowed to complete this task.
                isGetBattery = true;
            }
        }
        return false;
    }

    /**
     * Logs every notification and splits by characteristic: data frames go to onHandData, and
     * image-channel frames are used only during an upload.
     */
    @Override
    public void onDataReceive(byte[] data, UUID whichUUID) {
        ycBleLog.e("接收到数据>>>:" + BleUtil.byte2HexStr(data));
        if (whichUUID.equals(dataNotifyUUID)) {
            onHandData(data);
        } else if (whichUUID.equals(imageDataNotifyUUID)) {
            if (!isImageTransmissionMode) {
                ycBleLog.e("当前不是传输图片的过程");
                return;
            }
            LogUtil.e("debug==Image==View");
            // Bytes 1 and 2 carry the packet index the band reports; unless it equals the total
            // packet count, the uploader resumes from that index through withNext.
            if (BleUtil.byte2IntLR(data[1], data[2]) != devImageUtils.getTotalBytePckCount()) {
                devImageUtils.withNext(BleUtil.byte2IntLR(data[1], data[2]));
            }

        }
    }

    /**
     * Public write path: frames are dropped with a log line, not queued, when there is no link or
     * the setup queue is still running.
     */
    public void writeData(byte[] data) {
        ycBleLog.e("准备写指令<<<" + BleUtil.byte2HexStr(data));
        if (isConn() && !isAfterConnFirstTask) {
            privateWriteData(data);
        } else {
            ycBleLog.e(">没有连接,或者正在数据同步历史");
        }
    }

    /**
     * State for a batch of frames written one by one; index -1 means nothing has been sent yet.
     */
    private List<byte[]> listMultiPckData = new ArrayList<>();
    private int intMultiPckDataIndex = -1;
    private boolean boolIsMultiWriteDataIng = false;

    /**
     * Starts a batch only when boolCanRWN allows it and no batch is running; a second call during
     * a batch is logged and ignored.
     */
    public synchronized void writeMuliteData(ArrayList<byte[]> list) {
        if (boolCanRWN()) {
            if (!boolIsMultiWriteDataIng) {
                clearMultiFlag();
                boolIsMultiWriteDataIng = true;
                listMultiPckData.addAll(list);
                nextPckDataForMultiData();
                // Safety timer: whatever happens, the batch state is cleared after
                // cfgTimeOutMultiPkgMilli (10000 ms).
                handlerMulti.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearMultiFlag();
                    }
                }, cfgTimeOutMultiPkgMilli);
            } else {
                ycBleLog.e("消息队列里面还有消息没有推送完成");
            }
        }
    }

    /**
     * Restores the idle state of a batch; also used as the timeout action above.
     */
    private synchronized void clearMultiFlag() {
        intMultiPckDataIndex = -1;
        listMultiPckData.clear();
        boolIsMultiWriteDataIng = false;
    }

    /**
     * Advances to the next frame of the batch; after the last one it cancels the safety timer and
     * clears the batch, so for a 3-frame list the 4th call ends it.
     */
    private synchronized void nextPckDataForMultiData() {
        intMultiPckDataIndex++;
        if (intMultiPckDataIndex < listMultiPckData.size()) {
            writeData(listMultiPckData.get(intMultiPckDataIndex));
        } else {
            handlerMulti.removeCallbacksAndMessages(null);
            clearMultiFlag();
        }
    }

    /**
     * Separate handler so removeCallbacksAndMessages(null) only cancels the batch timer and not
     * the reconnect or push runnables.
     */
    private Handler handlerMulti = new Handler();

    //同步数据
    private void onHandData(byte[] data) {
        // Dispatches on the command code in bytes 3 and 4; byte 5 and later carry the sub-type and
        // payload for each code.
        switch (BleUtil.byte2IntLR(data[3], data[4])) {
            case 0x000A:
                // Only sub-type 8 carries a day's step total, but every 0x000A frame completes the
                // pending task.
                if (BleUtil.byte2IntLR(data[5]) == 8) {
                    //返回某一天的步数
                    DevStepUtil.getInstance().getTotalStepEntity(data);
                }
                handTaskSuccess();
                break;
            case 0xFF02:
                DevMeasureUtil.getInstance().receiveData(data);
                handTaskSuccess();
                break;
            case 0xFF0A:
            case 0xFF0D:
            case 0xFF2C:
                handTaskSuccess();
            case 0xFF33:
                if (isImageTransmissionMode) {
                    handTaskSuccess();
                }
                break;
            case 0xFF0B:
                //检测到设备有未同步的睡眠数据
                if (BleUtil.byte2IntLR(data[5]) == 0x84) {
                    // Sleep frames are handed over with the device's sleep-format flag so the
                    // parser picks the right layout; a ParseException is only printed.
                    try {
                        boolean isDeviceSupportSleep2 = false;
                        if (devInfoEntity != null) {
                            isDeviceSupportSleep2 = devInfoEntity.isSupportNewSleep();
                        }
                        DevSleepUtil.getInstance().receiveData(data, isDeviceSupportSleep2);
                        //如果当前睡眠部分数据出错则重新发重新同步
                        if (BleUtil.byte2IntLR(data[6], data[7]) == 65535 && isDeviceSupportSleep2 && !DevSleepUtil.getInstance().isDataRight()) {
                            // When bytes 6 and 7 read 65535, the band supports the new sleep
                            // format and the parser reports bad data, the whole sleep sync request
                            // is sent again.
                            privateWriteData(DevDataPackUtils.syncSleepData());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The band asks for message-reminder settings and gets the stored ones, or defaults if
            // none were saved.
            case 0xFF0C: {
                MessageRemindEntity messageRemindEntity = SharedPrefereceRemind.read();
                if (messageRemindEntity == null) {
                    messageRemindEntity = new MessageRemindEntity();
                }
                privateWriteData(DevDataPackUtils.messagePushSet(messageRemindEntity));
            }
            break;
            // With no saved profile the band is sent a fixed default user: birthday 1990-01-01,
            // height 170, weight 60, sex 1 and step length 70, named after the app.
            case 0xFF0F://用户资料
                UserBean user = SharedPrefereceUserBean.read();
                if (user == null) {
                    user = new UserBean();
                    user.setUserName(MainApplication.getMainApplication().getResources().getString(R.string.app_name_main));
                    user.setBirthday("1990-01-01");
                    user.setHeight("170");
                    user.setWeigh("60");
                    user.setSex(1);
                    user.setStepLength("70");
                }
                privateWriteData(DevDataPackUtils.packUserInfo(user));
                break;
            case 0xFF10://久坐检测
                // A frame shorter than 8 bytes is a request, answered with the stored long-sit
                // settings; a longer one carries the band's own settings, which are saved locally.
                if (data == null || data.length < 8) {
                    LongSitEntity longSitEntity = SharedPrefereceLongSit.read();
                    if (longSitEntity == null) {
                        longSitEntity = new LongSitEntity();
                    }
                    privateWriteData(DevDataPackUtils.longSitSet(longSitEntity));

                } else {
                    LongSitEntity longSitEntity = DevDataResolveUtils.getLongSit(data);
                    SharedPrefereceLongSit.save(longSitEntity);
                }
                break;
            case 0xFF11:
                //勿扰模式
                NotRemindEntity notRemindEntity = SharedPrefereceNotRemind.read();
                // Each settings request in the cases below is answered from the stored entity, or
                // a default-constructed one when none is stored.
                if (notRemindEntity == null) {
                    notRemindEntity = new NotRemindEntity();
                }
                privateWriteData(DevDataPackUtils.notRemindSet(notRemindEntity));

                break;
            case 0xFF12:
                //设备抬手亮屏设置
                HandLightEntity handLightEntity = SharedPrefereceHandLight.read();
                if (handLightEntity == null) {
                    handLightEntity = new HandLightEntity();
                }
                privateWriteData(DevDataPackUtils.handLight(handLightEntity));
                break;
            case 0xFF14://拍照功能控制
                // Byte 6 value 1 means the band pressed the shutter: if the camera screen is not
                // open the app is told to open it, otherwise a take-photo broadcast is sent; any
                // other value closes the camera.
                if (BleUtil.byte2IntLR(data[6]) == 1) {
                    LogUtil.e("BaseCameraTakePhotoActivity.isStartUI====>" + BaseCameraTakePhotoActivity.isStartUI);
                    if (!BaseCameraTakePhotoActivity.isStartUI) {
                        ObjObserver.getInstance().notifyObj(ObjType.JUMP_TO_CAMERA, null);
                    } else {
                        sendAction("com.simpleCamera.takePhoto");
                    }

                } else {
                    sendAction("com.simpleCamera.exitCamera_for_app");
                }
                handTaskSuccess();
                break;
            case 0xFF16://寻找手机
                findPhone();
                break;
            case 0xFF18://同步手机系统语言
                privateWriteData(DevDataPackUtils.syncPhoneSysLanguage());
                break;
            case 0xFF20:
                // The battery reply is parsed and passed to BatteryHelper listeners each time, but
                // it completes a task only after the battery request was seen by specialCommand.
                devBatteryInfo = DevDataResolveUtils.getBatteryInfo(data);
                ycBleLog.e("电池信息:" + devBatteryInfo.toString());
                BatteryHelper.getBatteryHelper().notifyBatteryInfo(devBatteryInfo);
                if (isGetBattery) {
                    handTaskSuccess();
                }
                break;
            case 0xFF21: {
                // A short 0xFF21 frame triggers a fresh device-info request; a full one replaces
                // devInfoEntity and completes the task.
                if (data == null || data.length < 8) {
                    privateWriteData(DevDataPackUtils.getDeviceInfo());
                } else {
                    devInfoEntity = DevDataResolveUtils.getDevInfo(data);
                    DeviceInfoHelper.getInstance().notifyDeviceInfo(devInfoEntity);
                    handTaskSuccess();
                }
            }
            break;
            case 0xFF22:
                //时间同步
                privateWriteData(DevDataPackUtils.getSystemTime());
                // The band asks for the time and receives the current phone time.
                break;
            case 0xFF27://天气推送
                WeatherEntity weatherEntity = SharedPrefereceWeather.read();
                // Weather is answered only when at least two days are stored; otherwise the
                // request gets no reply.
                if (weatherEntity != null && weatherEntity.getRecentData() != null && weatherEntity.getRecentData().size() > 1) {
                    privateWriteData(DevDataPackUtils.packWeatherInfo(weatherEntity.getRecentData().get(0), weatherEntity.getRecentData().get(1)));
                }
                break;
            case 0xFF28://音乐播放控制
                // Byte 6 selects the music action: 1 toggles play/pause, 2 goes back, 3 skips
                // ahead, and other values do nothing.
                switch (BleUtil.byte2IntLR(data[6])) {
                    case 1://播放/暂停音乐
                        MusicControlUtil.getInstance().playOrPauseMusic();
                        break;
                    case 2://上一首
                        MusicControlUtil.getInstance().lastMusic();
                        break;
                    case 3://下一首
                        MusicControlUtil.getInstance().nextMusic();
                        break;
                }
                break;
            case 0xFF29://表盘UI切换
                UIModeStyle uiModeStyle = SharedPrefereceDevUIStyle.read();
                // With no stored dial style, DEFAULT1 is sent.
                if (uiModeStyle == null) {
                    uiModeStyle = UIModeStyle.DEFAULT1;
                }
                privateWriteData(DevDataPackUtils.switchDevDialUI(uiModeStyle));
                break;
            case 0xFF2B://同步数据
                // Byte 5 equal to 255 marks the end of the all-day heart-rate upload: the band's
                // stored data is deleted through the gated writeData path and listeners are told
                // HR sync finished; other frames are history records.
                if (BleUtil.byte2IntLR(data[5]) == 255) {
                    ycBleLog.e("全天候心率数据上传结束");
                    writeData(DevDataPackUtils.deleteAllDayHrDate());
                    DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.HR);
                } else {
                    //历史数据
                    try {
                        DevMeasureUtil.getInstance().receiveHistoryData(data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 0xFF31:
                //同步温度单位给设备
                DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
                // The temperature-unit request is answered from the stored unit settings or their
                // defaults.
                if (devUnitEntity == null) {
                    devUnitEntity = new DevUnitEntity();
                }
                privateWriteData(DevDataPackUtils.setWeatherCfg(devUnitEntity));
                break;
            case 0xFF32:
                //同步表盘信息给设备
                DevUISettingEntity devUISettingEntity = SharedPrefereceDevUI.read();
                // The dial-settings reply is written and the pending task is completed at once,
                // without waiting for its acknowledgement.
                if (devUISettingEntity == null) {
                    devUISettingEntity = new DevUISettingEntity();
                }
                privateWriteData(DevDataPackUtils.setDevUICfg(devUISettingEntity));
                handTaskSuccess();
                break;
            case 0xFF34:
                //挂断电话
                PhoneUtils.endCall(MainApplication.getMainApplication());
                // A hang-up request from the band ends the current phone call through PhoneUtils.
                break;

        }
    }

    /**
     * Alerts the user in four ways at once: a toast, vibration with the longs pattern and a repeat
     * argument of -1, the lost-phone sound and a notification.
     */
    private void findPhone() {
        ToastHelper.getToastHelper().show(R.string.device_is_fond_phone);
        VibratorUtils vibratorUtils = VibratorUtils.getInstance(MainApplication.getMainApplication());
        //长震动 间隔 时间参数
        vibratorUtils.vibrator(longs, -1);
        //播放提示音
        SoundPlayUtil.getLostPlayUtil().play();
        //发送找手机的通知
        NotifyUtils.sendFindNotify(MainApplication.getMainApplication());
    }

    /**
     * Durations in milliseconds passed to VibratorUtils for the find-phone alert.
     */
    long[] longs = {2000, 800, 1000, 500, 1000, 300};

    private final void handWithWriteDataFlag(byte[] data) {
        switch (data[0] & 0xff) {
            case 0x73:
                handTaskSuccess();
                nextPckDataForMultiData();
                break;
            case 0x11:
                handTaskSuccess();
                break;
            case 0x1D:
                handTaskSuccess();
                break;
            case 0x13:
                break;
            case 0x60: {
                //开启或者停止了测量
                ycBleLog.e("开启或者停止了测量");
                handTaskSuccess();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Push-queue state: pushMsgLen is fixed when a push starts, and pushIndex starts at -1 so the
     * first pushMsg call sends element 0.
     */
    private boolean isPushMsgIng = false;
    //当前的推送下标
    private int pushIndex = -1;
    //需要推送的消息的长度
    private int pushMsgLen = 0;
    //需要推送的所有的消息
    private ArrayList<byte[]> pushMsgList = new ArrayList<>();

    /**
     * Restores the idle state of the message push.
     */
    private void resetPushCfg() {
        pushIndex = -1;
        pushMsgLen = 0;
        isPushMsgIng = false;
        pushMsgList.clear();
    }

    /**
     * Requires a link, a finished setup queue and boolCanRWN; a new list is refused while one is
     * still being pushed.
     */
    public void pushMessage(List<byte[]> listBytePush) {
        if (isConn && !isAfterConnFirstTask) {
            if (boolCanRWN()) {
                if (!isPushMsgIng) {
                    resetPushCfg();
                    isPushMsgIng = true;
                    ycBleLog.e("debug开始消息推送====>");
                    pushMsgList.addAll(listBytePush);
                    pushMsgLen = pushMsgList.size();
                    pushIndex = -1;
                    //之后每条消息写成功的回调里推送下一条
                    handler.postDelayed(new Runnable() {
                        // The first frame goes out after 300 ms; later frames are released one by
                        // one from onDataWrite when a 0xFF0D write is confirmed.
                        @Override
                        public void run() {
                            pushMsg();
                        }
                    }, 300);
                } else {
                    ycBleLog.e("debug 正在消息推送====>");

                }
            }
        } else {
            ycBleLog.e("不能推送消息 ，没有连接 或者在同步时序任务");
        }

    }

    /**
     * Sends the next pending frame or, once all pushMsgLen frames are sent, marks the push
     * finished; for 2 frames the 3rd call ends it.
     */
    private void pushMsg() {
        pushIndex++;
        if (pushIndex < pushMsgLen) {
            writeData(pushMsgList.get(pushIndex));
        } else {
            isPushMsgIng = false;
        }
    }

    private void handFindMusic(boolean isPlayPause) {

    }

    /**
     * Every task completion in this class goes through taskSuccess with the same argument of 100.
     */
    private void handTaskSuccess() {
        taskSuccess(100);
    }

    //指令写成功后结束对应任务的等待
    private void clearTimeOut(int order) {
        // For codes in this group a confirmed write is treated as the end of the task, since no
        // further reply is waited for.
        switch (order) {
            case 0xFF02:
            case 0xFF0B:
            case 0xFF0C:
            case 0xFF0D:
            case 0xFF0E:
            case 0xFF0F:
            case 0xFF10:
            case 0xFF11:
            case 0xFF12:
            case 0xFF14:
            case 0xFF18:
            case 0xFF22:
            case 0xFF27:
            case 0xFF29:
            case 0xFF2A:
            case 0xFF2B:
            case 0xFF2C:
            case 0xFF31:
            case 0xFF32:
            case 0xFF33:
                handTaskSuccess();
                break;

            // A confirmed 0xFF0A write empties the sleep buffer but does not complete a task.
            case 0xFF0A:
                DevSleepUtil.getInstance().clearSleepDataBuffer();
                break;

        }
        // A confirmed weather write also clears the buffered weather in GpsLocationHelper.
        if (order == 0xFF27) {
            ycBleLog.e("天气写成功了，关闭");
            GpsLocationHelper.getInstance().clearWeatherBuffer();
        }
    }

    /**
     * Sends raw image bytes without the decode step of startImageUpload; the callbacks are
     * installed first so the packetiser can use them.
     */
    public void setMoreImageBytes(byte[] bytes) {
        setImageCallback();
        DevImageUtils.getInstance().setImageBytes(bytes);
    }

    /**
     * Enters image mode and wires the packetiser to the image write characteristic; startTime is a
     * one-element array so the anonymous class can read it when the upload ends.
     */
    private void setImageCallback() {
        isImageTransmissionMode = true;//开始图像数据传输
        final long[] startTime = {System.currentTimeMillis()};
        devImageUtils.setReceiveImageDataCallback(new ReceiveImageDataCallback() {
            @Override
            public void onImageDataReceive(int start, byte[] bytes) {
                // Packets whose index is a non-zero multiple of 100 are not written from this
                // callback; index 0 is always written.
                if (start != 0) {
                    if (start % 100 == 0) {
                        return;
                    }
                }
                // Each packet is 20 bytes: the index high byte, then its low byte, then the
                // payload, so the payload may be at most 18 bytes; index 300 gives 0x01, 0x2C.
                byte[] imageDataByte = new byte[20];
                imageDataByte[0] = (byte) ((start & 0XFF00) >> 8);
                imageDataByte[1] = (byte) (start & 0XFF);
                System.arraycopy(bytes, 0, imageDataByte, 2, bytes.length);
                if (imageTransportCallback != null) {
                    // Progress counts the current packet as done, so index 49 of 200 packets
                    // reports (1 + 49) / 200 = 0.25.
                    float progress = (1f + start) / devImageUtils.getTotalBytePckCount();
                    imageTransportCallback.onProgress(progress);
                }
                try {
                    writeDataWithoutResp(dataServiceUUID, imageDataWriteUUID, imageDataByte);
                } catch (BleUUIDNullException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSeekToReceive(int start, byte[] bytes) {
                // Packets requested by the band after a seek use the same 20-byte layout, but the
                // write is posted to the handler instead of being made inline.
                byte[] imageDataByte = new byte[20];
                imageDataByte[0] = (byte) ((start & 0XFF00) >> 8);
                imageDataByte[1] = (byte) (start & 0XFF);
                System.arraycopy(bytes, 0, imageDataByte, 2, bytes.length);
                if (imageTransportCallback != null) {
                    float progress = (1f + start) / devImageUtils.getTotalBytePckCount();
                    imageTransportCallback.onProgress(progress);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            writeDataWithoutResp(dataServiceUUID, imageDataWriteUUID, imageDataByte);
                        } catch (BleUUIDNullException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }

            @Override
            public void onFinish() {
                try {
                    // Image mode is cleared before the listener hears onFinish, so the listener
                    // may start other commands at once; the elapsed time is logged in whole
                    // seconds.
                    isImageTransmissionMode = false;
                    if (imageTransportCallback != null) {
                        imageTransportCallback.onFinish();
                    }
                    Log.e("传输耗时time:", "" + (System.currentTimeMillis() - startTime[0]) / 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Image mode is set on the caller's thread before the background thread starts, so image
     * notifications are accepted from the outset.
     */
    public void startImageUpload(final String imagePath) {
        setImageCallback();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and packing the bitmap happen off the caller's thread; the upload-mode
                // command follows, and the listener then hears imageCompressSuccess.
                devImageUtils.initImageCfg(BitmapFactory.decodeFile(imagePath));
                writeData(DevDataPackUtils.updateImageMode(1, 0));
                if (imageTransportCallback != null) {
                    imageTransportCallback.imageCompressSuccess();
                }
            }
        }).start();
    }

    /**
     * Public gate for UI actions: true only with a link, a finished setup queue, no data sync and
     * no image upload; refusals for no link or setup in progress also show a toast.
     */
    public boolean boolCurrentCanRWN() {
        if (isConn && !isAfterConnFirstTask && !boolIsSyncData) {
            if (isImageTransmissionMode) {
                ycBleLog.e("图片传输模式");
                return false;
            }
            return true;
        } else {
            if (!isConn) {
                ycBleLog.e("没有连接");
                ToastHelper.getToastHelper().show(R.string.device_not_conn);
            } else if (isAfterConnFirstTask) {
                ycBleLog.e("在同步任务时序");
                ToastHelper.getToastHelper().show(R.string.is_sync_data_ing);
            }
            return false;
        }

    }

    /**
     * Same test as boolCurrentCanRWN but only logs, for use by internal batch and push paths where
     * no toast should appear.
     */
    private boolean boolCanRWN() {
        if (isConn && !isAfterConnFirstTask && !boolIsSyncData) {
            if (isImageTransmissionMode) {
                ycBleLog.e("图片传输模式");
                return false;
            }
            return true;
        } else {
            if (!isConn) {
                ycBleLog.e("没有连接");
            } else if (isAfterConnFirstTask) {
                ycBleLog.e("在同步任务时序");
            }
            return false;
        }

    }


    /**
     * Sends a plain broadcast intent with the given action through the application context; used
     * to control the camera screen.
     */
    private void sendAction(String action) {
        MainApplication.getMainApplication()
                .sendBroadcast(
                        new Intent(action));

    }

    /**
     * Writes without checking isAfterConnFirstTask, so replies to band requests still go out
     * during the setup queue; a write that reports failure completes the pending task instead of
     * waiting for a reply.
     */
    private void privateWriteData(byte[] data) {
        if (isConn) {
            try {
                boolean boolIsOK = writeDataWithoutResp(dataServiceUUID, dataWriteUUID, data);
                if (!boolIsOK) {
                    handTaskSuccess();
                }
            } catch (BleUUIDNullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the base timeout handling and only adds a log line with the frame that timed out.
     */
    @Override
    public void onResponseTimeOut(byte[] data) {
        super.onResponseTimeOut(data);
        ycBleLog.e("--超时的指令是:" + BleUtil.byte2HexStr(data));
    }

}
