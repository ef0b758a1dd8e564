/*
 * Manages the Bluetooth LE link to one wearable through a lazily created singleton that extends
 * the library connection manager. On each connection, loadCfg queues a fixed series of setting and
 * sync writes, and onFinishTaskAfterConn then starts the history sync in BleDataProcessingUtils.
 * Incoming notifications go either to the payment certification API or to that helper. Four busy
 * flags are shared state: connection callbacks reset them, writeMostData refuses to send while
 * history sync, image transfer or contact sync is set, and OTA mode suppresses the automatic
 * reconnect. Reconnects run through one Handler after a delay, and only while DeviceUtil still
 * reports a bound device.
 */
package com.yc.fit.bleModule;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.android.mltcode.paycertification.call.VerificationListener;
import com.android.mltcode.paycertificationapi.PayCertificationApi;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.bleModule.entity.AllDayMeasureHrEntity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.entity.SleepMonitorEntity;
import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.sleep.DevSleepUtil;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceAllDayHrMeasure;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;
import com.yc.fit.sharedpreferences.SharedPrefereceHandLight;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.sharedpreferences.SharedPrefereceNotRemind;
import com.yc.fit.sharedpreferences.SharedPrefereceSleepMonitor;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.WriteProgressCallback;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleAbsConnManager;
import npble.nopointer.ble.conn.NpBleConnState;
import npble.nopointer.exception.NpBleUUIDNullException;
import npble.nopointer.log.NpBleLog;
import npble.nopointer.util.BleUtil;

public class NpBleManager extends NpBleAbsConnManager implements BleSomeCfg {

    private static NpBleManager instance;

    /**
     * Only INFO-level library messages reach NpBleLog, prefixed with the numeric level (Log.INFO
     * is 4, so "4,..."); every other level is dropped.
     */
    @Override
    public void log(int level, String log) {
        if (level == Log.INFO) {
            NpBleLog.logLibBleLog(level + "," + log);
        }
    }

    /***首次连接的标记，用于特定机型的连接处理*/
    private boolean isFirstConn = true;

    /***正在同步手环的历史数据*/
    private boolean isSyncHistoryData = false;

    /***是否进入图片传输模式，这种模式下，不响应任何页面操作*/
    private boolean isImageTransmissionMode = false;

    /***是否正在同步联系人，这种模式下不响应消息*/
    private boolean isSynContactsIng = false;

    /***正在进行OTA，这种模式下不触发自动重连*/
    private boolean isOTAMode = false;

    public boolean isImageTransmissionMode() {
        return isImageTransmissionMode;
    }

    public void setImageTransmissionMode(boolean imageTansmissionMode) {
        isImageTransmissionMode = imageTansmissionMode;
    }

    public boolean isSynContactsIng() {
        return isSynContactsIng;
    }

    public void setSynContactsIng(boolean synContactsIng) {
        isSynContactsIng = synContactsIng;
    }

    public void setOTAMode(boolean OTAMode) {
        isOTAMode = OTAMode;
    }

    public boolean isSyncHistoryData() {
        return isSyncHistoryData;
    }

    /**
     * Every call publishes the value under SYNC_DATA_STATE, including repeated false values from
     * the several reset paths, so observers may see the same state more than once.
     */
    public void setSyncHistoryData(boolean syncHistoryData) {
        isSyncHistoryData = syncHistoryData;
        /**通知页面同步状态的变化*/
        ObjObserver.getInstance().notifyObj(ObjType.SYNC_DATA_STATE, syncHistoryData);
    }

    /***获取单例*/
    public static NpBleManager getInstance() {

        // Creation happens under a lock on Void.class, so only one instance is built. It is bound
        // to the application context and registers dataWriteUUID as the required characteristic,
        // with repeat setting 1, before any caller receives it.
        synchronized (Void.class) {
            if (instance == null) {
                synchronized (Void.class) {
                    if (instance == null) {
                        instance = new NpBleManager(MainApplication.getMainApplication());
                        instance.setMustUUID(BleSomeCfg.dataWriteUUID);
                        instance.setRepeatChartUUID(BleSomeCfg.dataWriteUUID.toString(), 1);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Built with this manager as its argument; it receives incoming data, write confirmations and
     * pre-write hooks, and runs the history sync.
     */
    BleDataProcessingUtils bleDataProcessingUtils = null;

    private NpBleManager(Context con) {
        super(con);
        bleDataProcessingUtils = new BleDataProcessingUtils(this);
    }

    /**
     * On any connection error the busy flags are cleared, and the weather and sleep buffers are
     * discarded because replies for them will no longer arrive.
     */
    @Override
    protected void onConnException() {
        /**顺带更新同步状态为false*/
        setSynContactsIng(false);
        setSyncHistoryData(false);
        /**由于断连或者关闭蓝牙，导致的未收到回复包，可以把天气缓存给清除掉了*/
        GpsLocationHelper.getInstance().clearWeatherBuffer();
        DevSleepUtil.getInstance().clearSleepDataBuffer();

        // isOTAMode stays true until setOTAMode(false) is called, so no reconnect is scheduled for
        // any error in that window.
        if (isOTAMode) {
            NpLog.logAndSave("当前OTA 模式，不管他");
        } else {
            reConn();
        }
    }

    @Override
    protected void onBleDeviceConnected() {
        // Setting the sync flag right after connecting blocks writeMostData until the sync flow or
        // the payment check clears it again.
        super.onBleDeviceConnected();
        /**连接蓝牙成功之后，等数据都请求完成了，再开始请求其他的*/
        setSyncHistoryData(true);
        setSynContactsIng(false);
        DevSleepUtil.getInstance().clearSleepDataBuffer();

        // If no device is bound in DeviceUtil by the time the link comes up, the connection is
        // dropped at once instead of being kept.
        if (!DeviceUtil.isExistDevice()) {
            /**断开连接*/
            disConnectDevice();
        }
    }

    @Override
    public void onBleOpen() {
        // Turning the adapter back on resets the same state as a connection error and then
        // schedules the same delayed reconnect.
        super.onBleOpen();
        /**顺带更新同步状态为false*/
        setSynContactsIng(false);
        setSyncHistoryData(false);
        DevSleepUtil.getInstance().clearSleepDataBuffer();

        /**蓝牙开启了，去进行一次重连*/
        reConn();
    }

    @Override
    public void disConnectDevice() {
        super.disConnectDevice();
        setSynContactsIng(false);
        setSyncHistoryData(false);
        // Clearing all callbacks cancels any pending reConn runnable and the 2-second retry from
        // connDevice, so an explicit disconnect is not undone by a queued reconnect.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler();

    private void reConn() {
        // After 3000 ms, the bound device is checked again when the runnable runs, not when it is
        // scheduled. privateReConn calls the superclass connect directly, so the model-specific
        // branch in connDevice is skipped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtil.isExistDevice()) {
                    privateReConn(DeviceUtil.myDevice().getMac());
                } else {
                    /**断开连接*/
                    disConnectDevice();
                }
            }
        }, 3000);
    }

    /**
     * 设置连接的优先级
     */
    public void requestBleConnectionPriority(int connectionPriority) {
        // requestConnectionPriority needs API 21; on older systems the request is skipped without
        // notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestConnectionPriority(connectionPriority).enqueue();
        }
    }

    @Override
    protected void loadCfg() {
        // Everything is queued in a fixed order: three notification channels, then device info,
        // battery, time, language, the stored settings, five alarms, and finally the step and
        // sleep sync requests. A NpBleUUIDNullException ends the method, and tasks after the
        // failing one are not queued.
        try {
            /**需要打开的接收通道*/
            setNotificationCallback(dataServiceUUID, dataNotifyUUID);
            enableNotifications(dataServiceUUID, dataNotifyUUID);

            setNotificationCallback(dataServiceUUID, imageDataNotifyUUID);
            enableNotifications(dataServiceUUID, imageDataNotifyUUID);
            // The payment channel has its own try block, so a device without that service still
            // gets the rest of the sequence.
            try {
                setNotificationCallback(alipayServiceUUID, alipayWriteUUID);
                enableNotifications(alipayServiceUUID, alipayWriteUUID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**设备信息、电量、时间*/
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.getDeviceInfo()));
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.getDeviceBattery()));
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.getSystemTime()));
            //同步本地语言
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.syncPhoneSysLanguage()));

            /**获取本地的手环灯光设置，如果没有，就使用默认值*/
            HandLightEntity handLightEntity = SharedPrefereceHandLight.read();
            // A missing stored setting is replaced by a default entity, so the device always
            // receives a light command; the same pattern repeats for do-not-disturb, sleep
            // monitor, long-sit, units and all-day heart rate.
            if (handLightEntity == null)
                handLightEntity = new HandLightEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.handLight(handLightEntity)));

            /**读取本地的用户设置，没有就使用默认值，发送用户信息*/
            UserBean userBeanLocal = SharedPrefereceUserBean.read();
            // Without a stored profile, fixed defaults are sent: the app name, birthday
            // 1990-01-01, height 170, weight 60, sex 1 and step length 70.
            if (userBeanLocal == null) {
                userBeanLocal = new UserBean();
                userBeanLocal.setUserName(MainApplication.getMainApplication().getString(R.string.app_name_main));
                userBeanLocal.setBirthday("1990-01-01");
                userBeanLocal.setHeight("170");
                userBeanLocal.setWeigh("60");
                userBeanLocal.setSex(1);
                userBeanLocal.setStepLength("70");
            }
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.packUserInfo(userBeanLocal)));

            /***勿扰设置，发送给手环*/
            NotRemindEntity notRemindEntityLocal = SharedPrefereceNotRemind.read();
            if (notRemindEntityLocal == null)
                notRemindEntityLocal = new NotRemindEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.notRemindSet(notRemindEntityLocal)));

            /***睡眠监测开关*/
            SleepMonitorEntity sleepMonitorEntity = SharedPrefereceSleepMonitor.read();
            if (sleepMonitorEntity == null)
                sleepMonitorEntity = new SleepMonitorEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.controlSleepMonitor(sleepMonitorEntity.isEnable())));

            /***久坐提醒*/
            LongSitEntity longSitEntity = SharedPrefereceLongSit.read();
            if (longSitEntity == null)
                longSitEntity = new LongSitEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.longSitSet(longSitEntity)));

            /***获取上一次的天气，，本地处理，然后发送给手环*/
            WeatherEntity weatherLocal = SharedPrefereceWeather.read();
            // packWeatherInfo takes the first two recent entries, so at least two are required.
            // With only one stored entry (size 1), the else branch runs and no weather is sent.
            if (weatherLocal != null && weatherLocal.getRecentData() != null && weatherLocal.getRecentData().size() > 1) {
                NpLog.logAndSave("上一次的天气，有");
                byte[] weatherData = DevDataBaleUtils.packWeatherInfo(weatherLocal.getRecentData().get(0), weatherLocal.getRecentData().get(1));
                addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, weatherData));
            } else {
                NpLog.logAndSave("上一次的天气，无");
            }

            /***获取保存的单位，修改手环的单位*/
            DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
            if (devUnitEntity == null)
                devUnitEntity = new DevUnitEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.setWeatherCfg(devUnitEntity)));

            /**闹钟*/
            List<DevClockEntity> clockEntitysLocal = SharedPrefereceClock.read();
            NpLog.logAndSave("本地的闹钟是:" + new Gson().toJson(clockEntitysLocal));
            // A null or empty stored list becomes five default alarms, so the loop below has five
            // entries to read.
            if (clockEntitysLocal == null || clockEntitysLocal.size() < 1) {
                clockEntitysLocal = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    clockEntitysLocal.add(new DevClockEntity());
                }
            }
            // Slots 0 through 4 are each written from list entries 0 through 4 in the same order.
            for (int i = 0; i < 5; i++) {
                addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.setClock(i, clockEntitysLocal.get(i))));
            }

            /**全天静息心率检测*/
            AllDayMeasureHrEntity allDayMeasureHrEntity = SharedPrefereceAllDayHrMeasure.read();
            if (allDayMeasureHrEntity == null)
                allDayMeasureHrEntity = new AllDayMeasureHrEntity();
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.controlAllDayMeasureHr(allDayMeasureHrEntity.isEnable())));

            /**同步步数*/
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.syncDataStep()));

            /***同步睡眠数据*/
            addTask(createWriteTaskWithOutResp(dataServiceUUID, dataWriteUUID, DevDataBaleUtils.syncSleepData()));

        } catch (NpBleUUIDNullException e) {
            // Only the UUID exception is caught here; tasks queued before it stay in the queue.
            e.printStackTrace();
        }
    }

    /***连接后的时序完成*/
    @Override
    protected void onFinishTaskAfterConn() {
        // Runs once the queued post-connect tasks are done, and only then starts the history sync
        // in the helper.
        NpLog.logAndSave("连接后的时序完成");
        bleDataProcessingUtils.syncHistoryData();
    }

    /***当接收到数据包*/
    @Override
    protected void onDataReceive(byte[] revData, UUID uuid) {
        // Image-channel notifications are not logged; every other packet is logged as hex.
        if (!uuid.equals(imageDataNotifyUUID))
            NpLog.logAndSave(uuid + " 接收到数据: " + BleUtil.byte2HexStr(revData));
        if (uuid.equals(alipayWriteUUID)) {
            NpLog.logAndSave("alipayWriteUUID = " + alipayWriteUUID);
            // Each payment packet is handed to the API on its own new thread, so the BLE callback
            // returns at once; the order between packets processed on separate threads is not
            // fixed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayCertificationApi.distributionData(revData);
                }
            }).start();

        } else {
            bleDataProcessingUtils.onDataReceive(uuid, revData);
        }
    }

    @Override
    protected void onDataWriteSuccess(UUID uuid, byte[] writeData) {
        // Image-channel writes are not logged, but every confirmation, image writes included,
        // still goes to the helper.
        if (!uuid.equals(imageDataWriteUUID))
            NpLog.logAndSave(uuid + " 写成功数据: " + BleUtil.byte2HexStr(writeData));
        /***处理写入成功的反馈*/
        bleDataProcessingUtils.handWriteCallback(uuid, writeData);
    }

    @Override
    protected void onDataWriteFail(UUID uuid, byte[] writeData, int errorCode) {
        NpLog.logAndSave(uuid + " 写失败数据: " + BleUtil.byte2HexStr(writeData));
    }

    @Override
    protected void onBeforeWriteData(UUID uuid, byte[] writeData) {
        /***写入数据之前，处理发送命令字*/
        bleDataProcessingUtils.onBeforeWriteData(uuid, writeData);
    }

    /**========================下面是提供外界调用的方法==========================*/

    /***任务成功*/
    protected void taskSuccess() {
        // Advances the library task queue so the next queued write runs.
        nextTask();
    }

    /***只写一次数据，并且没有分包*/
    protected void writeData(byte[] bytes) {
        try {
            // Single write without a response, with no splitting and no check of the busy flags.
            writeCharacteristicWithOutResponse(dataServiceUUID, dataWriteUUID, bytes);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    public void writeMostData(byte[] writeBytes) {
        // Writes are dropped while disconnected, during history sync, in image mode or while
        // contacts sync; they are only logged, never queued for later.
        if (!isConnected() || isSyncHistoryData()) {
            NpLog.logAndSave(">不在连接状态，或者正在同步数据，不响应");
            return;
        }
        if (isImageTransmissionMode() || isSynContactsIng()) {
            NpLog.logAndSave(">正在同步图片或者通讯录，不响应");
            return;
        }
        try {
            writeCharacteristicWithMostPack(writeBytes);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /***单独对框架提供的底层分包方法进行的再一层递归，因为当前蓝牙模块就是写数据的，让外面感觉他在统一处理*/
    private void writeCharacteristicWithMostPack(byte[] writeBytes) throws NpBleUUIDNullException {
        // The whole buffer is passed from offset 0 and the outer request is enqueued; the progress
        // callback logs each sent packet with its index.
        writeCharacteristicWithMostPack(dataServiceUUID, dataWriteUUID, writeBytes, 0, writeBytes.length, new WriteProgressCallback() {
            @Override
            public void onPacketSent(BluetoothDevice device, byte[] data, int index) {
                try {
                    NpLog.logAndSave("onPacketSent ： " + BleUtil.byte2HexStr(data) + "///" + index);
                    writeCharacteristicWithMostPack(dataServiceUUID, dataWriteUUID, data, (index + 1) * 20, data.length, this);
                } catch (NpBleUUIDNullException e) {
                    e.printStackTrace();
                }
            }
        }).enqueue();
    }

    public void sendCommand(byte[] data) {
        try {
            writeCharacteristicWithOutResponse(dataServiceUUID, dataWriteUUID, data);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * isNeedCallback picks between the image write with a callback and the library variant without
     * one.
     */
    public void sendImageData(byte[] data, boolean isNeedCallback) {
        try {
            NpLog.log("isNeedCallback:" + isNeedCallback);
            if (isNeedCallback) {
                writeCharacteristicWithOutResponse(dataServiceUUID, imageDataWriteUUID, data);
            } else {
                writeCharacteristicWithOutResponseWithOutCallback(dataServiceUUID, imageDataWriteUUID, data);
            }
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike writeMostData, this checks no busy flag and writes directly to the data
     * characteristic.
     */
    public void sendContactData(byte[] data) {
        try {
            writeCharacteristicWithOutResponse(dataServiceUUID, dataWriteUUID, data);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * The hex string is treated as if it had arrived on dataNotifyUUID, so it takes the same path
     * as real device data.
     */
    public void debugData(String dataStr) {
        onDataReceive(BleUtil.hexStr2Byte(dataStr), dataNotifyUUID);
    }

    @Override
    public void connDevice(String mac) {
        String mobileModeString = Build.MODEL;
        NpLog.logAndSave("发起连接的手机型号:" + mobileModeString);

        // A second connect while one is in progress, or while fully connected, is ignored.
        if (isConnectIng()) {
            NpLog.logAndSave("正在连接，不需要再连接");
            return;
        }

        if (isConnected() && getBleConnState() == NpBleConnState.CONNECTED) {
            NpLog.logAndSave("已经连接了，不需要再连接");
            return;
        }

        // For one handset model, while isFirstConn is true, a raw GATT connection is opened and
        // immediately closed, and a device cache refresh is queued. After 2000 ms, reConn adds its
        // own 3000 ms, so the real connect starts about 5 seconds later through privateReConn.
        if (mobileModeString.equalsIgnoreCase("LDN-AL00")) {
            if (isFirstConn) {
                BluetoothGatt mBluetoothGatt = BleUtil.getBluetoothDevice(mac).connectGatt(getContext(), false, new BluetoothGattCallback() {
                });
                NpLog.logAndSave("bluetoothGatt" + mBluetoothGatt.getDevice().toString());
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                refreshDeviceCache().enqueue();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConn();
                    }
                }, 2000);

            } else {
                super.connDevice(mac);
            }
        } else {
            super.connDevice(mac);
        }
    }

    private void privateReConn(String mac) {
        // Bypasses the override above, so the model-specific branch never runs on reconnect.
        super.connDevice(mac);
    }

    /**
     * Cleared when the check starts and set true on success, error and unknown results alike, so
     * it marks that the check ended, not that it passed.
     */
    protected boolean hadAlipayAuth = false;

    //验证支付宝钱包
    public void initAliPay() {
        // Name and MAC of the bound device identify it to the payment API.
        hadAlipayAuth = false;
        NpLog.logAndSave("开始验证支付宝");
        String pName = DeviceUtil.myDevice().getName();
        String pId = DeviceUtil.myDevice().getMac();

        // onWrite receives the frames the API wants sent to the device; the result callbacks end
        // the check.
        PayCertificationApi.configListener(new VerificationListener() {
            @Override
            public void onWrite(final List<byte[]> list) {
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {

                    @Override
                    public Void doInBackground() throws Throwable {
                        try {
                            // A single background thread waits 800 ms before the first frame and
                            // after each one. It writes with the default, acknowledged write type
                            // directly on the GATT object, outside the library task queue.
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        BluetoothGatt mGatt = getmBluetoothGatt();

                        BluetoothGattCharacteristic writeCharacteristic = mGatt.getService(alipayServiceUUID)
                                .getCharacteristic(alipayWriteUUID);

                        for (byte[] bytes : list) {
                            writeCharacteristic.setValue(bytes);
                            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                            // The boolean only says whether the write was started; it is logged
                            // and not retried.
                            boolean isWriteSuccess = mGatt.writeCharacteristic(writeCharacteristic);
                            NpLog.log("发送数据:" + ConvertUtils.bytes2HexString(bytes) + ", 发送状态:" + isWriteSuccess);

                            try {
                                Thread.sleep(800);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                    }
                });
            }

            @Override
            public void onSuccess() {
                NpLog.logAndSave("阿里校验 onSuccess: 校验成功");

                // Clearing the sync flag here unblocks writeMostData, which stays blocked from
                // connection until one of these results arrives.
                setSyncHistoryData(false);
                hadAlipayAuth = true;
            }

            @Override
            public void onError(int code) {
                NpLog.logAndSave("阿里校验 onError: 错误码: " + code);
                setSyncHistoryData(false);
                hadAlipayAuth = true;
            }

            @Override
            public void onUnknown(int code) {
                NpLog.logAndSave("阿里校验 onUnknown: 未知错误码: " + code);
                setSyncHistoryData(false);
                hadAlipayAuth = true;
            }
        });

        // init is called only after the listener is configured, so its write requests and results
        // have a receiver; the returned value is only logged.
        int write = PayCertificationApi.init(MainApplication.getMainApplication(), pName, pId);
        NpLog.logAndSave("write = " + write);

    }

}
