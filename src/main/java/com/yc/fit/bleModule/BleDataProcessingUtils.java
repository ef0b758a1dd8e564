/*
 * Handles BLE traffic between the app and a wearable. Before each write on the command channel it
 * arms one timeout that resends the same bytes and finally gives up and advances the manager's
 * task queue. Notifications are routed by a two-byte command code, either to parsing helpers or
 * answered with stored settings, and handFlag then clears the armed timeout for matching write
 * acknowledgements or replies. The shared Handler, npTimeOutUtilHelper and currentRetryCount track
 * a single in-flight command, and arming a new one cancels the previous one. History sync runs as
 * a chain: the audio name, then the audio MAC with A2DP pairing, then Alipay initialisation,
 * before the manager's sync flag is cleared.
 */
package com.yc.fit.bleModule;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import basecamera.module.activity.BaseCameraTakePhotoActivity;

import com.google.gson.Gson;
import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.bleModule.bean.DevBatteryBean;
import com.yc.fit.bleModule.contactsTransport.DevContactsUtils;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.AllDayMeasureHrEntity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.entity.SleepMonitorEntity;
import com.yc.fit.bleModule.entity.TimeformatEntity;
import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.helper.DevBatteryHelper;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.sleep.DevSleepUtil;
import com.yc.fit.bleModule.step.DevStepUtil;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DevDataResolveUtils;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceAllDayHrMeasure;
import com.yc.fit.sharedpreferences.SharedPrefereceAudio;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUI;
import com.yc.fit.sharedpreferences.SharedPrefereceDevUIStyle;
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
import com.yc.fit.sharedpreferences.bean.AudioName;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.NotifyUtils;
import com.yc.fit.utils.SoundPlayUtil;
import com.yc.fit.utils.ToastHelper;
import com.yc.fit.utils.VibratorUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import npLog.nopointer.core.NpLog;

import npUtils.nopointer.control.media.MediaControlUtils;
import npUtils.nopointer.control.phone.PhoneUtils;

import npble.nopointer.ble.conn.NpTimeOutUtilHelper;
import npble.nopointer.util.BleUtil;

/**
 * 功能:Ble的一些处理工具类
 */
public class BleDataProcessingUtils implements BleSomeCfg {
    /**
     * Static counter of image-data write acknowledgements, shared by every instance and reset to 0
     * by each constructor; handWriteCallback advances it in blocks of ten.
     */
    public static int tmpIndex;

    /**
     * Manager used to write and queue commands; its taskSuccess call advances the queue after a
     * command completes or is abandoned.
     */
    private NpBleManager npBleManager = null;
    //超时重试处理工具对象
    private NpTimeOutUtilHelper npTimeOutUtilHelper = null;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs this object. It
     * holds only the pending timeout runnable, which is why removeCallbacksAndMessages(null) can
     * clear it wholesale.
     */
    private Handler handler = new Handler();
    /**
     * Number of times the current command's timeout has fired. It is shared across commands and
     * reset to 0 both on give-up and in resetTimeOutFlag.
     */
    private int currentRetryCount = 0;
    //用来保存指令多次尝试
    private SimpleArrayMap<String, Integer> retryMap = null;//String,指令

    /**
     * The map starts empty and tmpIndex is zeroed, so image-transfer pacing restarts whenever a
     * new instance is built.
     */
    public BleDataProcessingUtils(NpBleManager bleManager) {
        npBleManager = bleManager;
        retryMap = new SimpleArrayMap<>();
        tmpIndex = 0;
    }

    /*-发送数据-*/

    /**
     * 功能:在开始写数据的前，需要做的一些处理，比如，重发机制
     */
    public void onBeforeWriteData(UUID uuid, byte[] bytes) {
        //不需要发消息之前，处理的特殊情况
        if (uuid.equals(imageDataWriteUUID))//写图片数据UUID
        {
            // Image data writes get no timeout at all; their progress is driven by the indices the
            // device returns on the image notify channel.
            return;
        }
        NpLog.logAndSave("准备写数据===>" + BleUtil.byte2HexStr(bytes));

        // The command code comes from bytes 3 and 4, so every write reaching this point must be at
        // least five bytes long. Writes with code 0xFF26 are sent untracked.
        int cmd = BleUtil.byte2IntLR(bytes[3], bytes[4]);
        if (cmd == 0xFF26) {
            return;
        }

        // Cancels any timeout still pending for an earlier command, so only the newest write is
        // watched and an unanswered older command is simply dropped.
        handler.removeCallbacksAndMessages(null);

        //根据不同指令设置不同的超时时间,默认5s
        if (BleUtil.byte2HexStr(bytes).equals("AB0003FF0B88")) {
            // That exact byte sequence, compared through its hex text, waits 8000 ms. Any other
            // command waits 5000 ms.
            npTimeOutUtilHelper = new NpTimeOutUtilHelper(BleUtil.byte2HexStr(bytes), 8000);
        } else {
            npTimeOutUtilHelper = new NpTimeOutUtilHelper(BleUtil.byte2HexStr(bytes), 5000);
        }

        // The limit is stored under the command's hex text. Writing the same bytes again only
        // overwrites the entry with the same value of 2.
        npTimeOutUtilHelper.setRetryCount(2);//默认设置重试两次
        retryMap.put(npTimeOutUtilHelper.getStrData(), npTimeOutUtilHelper.getRetryCount());
        // Each firing adds one to currentRetryCount and compares it with the stored limit of 2.
        // With two prior firings, the first (count 1) and second (count 2) resend the command, and
        // the third (count 3 > 2) gives up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NpLog.logAndSave("超时指令开始执行");
                // If no helper is present there is nothing to retry, so the handler is emptied and
                // the run ends without resending or advancing the queue.
                if (npTimeOutUtilHelper == null) {
                    NpLog.logAndSave("数据响应完成，去除超时指令");
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                currentRetryCount++;
                if (retryMap.containsKey(npTimeOutUtilHelper.getStrData())
                        && retryMap.get(npTimeOutUtilHelper.getStrData()) < currentRetryCount) {
                    NpLog.logAndSave("已经超过尝试次数了！,超时");
                    // Clean-up on give-up depends on which command timed out. If the audio-name or
                    // audio-MAC request times out, the history sync still finishes, without the audio steps.
                    currentRetryCount = 0;//重新清零
                    // A timed-out sleep sync clears the receiving flag. Without this, later 0xFF0B
                    // write acknowledgements in handFlag would keep treating a sleep download as
                    // in progress and never clear the sleep buffer.
                    if (npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.syncSleepData()))) {
                        DevSleepUtil.getInstance().setReceiveSleepDataing(false);
                    } else if (npTimeOutUtilHelper.getStrData().equalsIgnoreCase("AB0003FF3901"))//通讯录传输开启超时
                    {
                        NpLog.logAndSave("通讯录传输开启失败");
                        // The contacts helper is told the start request failed, with the code 1.
                        DevContactsUtils.getInstance().failure(1);
                    } else if (npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.getAudioName()))//获取设备音频名称超时
                            || npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.getAudioMac())))
                    {
                        NpLog.logAndSave("获取音频名称超时");
                        finishSyncHistory();
                    }

                    // The queue moves on even though the command failed, so one silent device
                    // reply cannot block every later command.
                    npBleManager.taskSuccess();//超时后继续执行下一个任务
                } else {
                    NpLog.logAndSave("当前尝试次数" + currentRetryCount);
                    // The hex text is turned back into bytes and written again unchanged.
                    npBleManager.writeData(BleUtil.hexStr2Byte(npTimeOutUtilHelper.getStrData()));
                }
            }
        }, npTimeOutUtilHelper.getMilliSecond());
    }

    //----------------------------------收发处理-----------------------------------------------------//

    /**
     * 功能:返回接收到的数据，以便用户自行去处理
     *
     * @param uuid
     * @param valueArr
     */
    public void onDataReceive(UUID uuid, byte[] valueArr) {
        // Image notify packets carry the next index the device wants in bytes 1 and 2. A packet is
        // accepted when byte 0 is 0xAB or when its hex text contains "000000"; otherwise the
        // transfer waits for another packet.
        if (uuid.equals(imageDataNotifyUUID))//图片接收UUID
        {
            boolean flag = false;

            if (BleUtil.byte2IntLR(valueArr[0]) == 0xAB ||//正常情况下会带有数据类型的头部ab
                    BleUtil.byte2HexStr(valueArr).contains("000000")//特殊表盘图片的兼容处理
            ) {
                flag = true;
            }

            if (flag) {
                // DevImageUtils resumes sending from this index, which lets an interrupted
                // transfer continue where the device stopped.
                int nextIndex = BleUtil.byte2IntLR(valueArr[1], valueArr[2]);
                DevImageUtils.getInstance().withNext(nextIndex);
            } else {
                NpLog.log("头不对，继续等待，续传图片传输的索引");
            }
            return;
        }
        if (uuid.equals(dataNotifyUUID))//通知
        {
            // The code is read from the same bytes 3 and 4 as in onBeforeWriteData, so replies
            // line up with the commands that were sent.
            int cmd = BleUtil.byte2IntLR(valueArr[3], valueArr[4]);
            //在同步联系人多次时，跳过其他指令的接收
            if (npBleManager.isSynContactsIng()) {
                //传输联系人接收
                if (cmd == 0xFF35) {
                    NpLog.logAndSave("继续同步联系人");
                    // Byte 7 decides the flag passed on: true only when it equals 1.
                    DevContactsUtils.getInstance().withNext(BleUtil.byte2IntLR(valueArr[7]) == 1);
                } else if (cmd == 0xFF39)//开始应答
                {
                    NpLog.logAndSave("开始同步联系人");
                    DevContactsUtils.getInstance().withNext(true);
                }
                return;
            }
            // Any exception from parsing is caught here, so the finally block still runs handFlag
            // and the timeout logic stays in step with the device.
            try {
                handData(cmd, valueArr);
            } catch (Exception e) {
                NpLog.logAndSave("onDataReceive接收数据异常");
                NpLog.logAndSave("onDataReceive接收数据异常" + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                handFlag(true, cmd, valueArr);//处理完数据后再清除超时标志
            }

        }
    }

    /**
     * 功能:已经发送出去的数据,在这里去处理完成标志位
     *
     * @param uuid
     * @param valueArr
     */
    public void handWriteCallback(UUID uuid, byte[] valueArr) {

        // Write acknowledgements on the command channel go to handFlag with isReceive false, which
        // is the path that clears most settings commands.
        if (uuid.equals(dataWriteUUID))   //写通道
        {
            int cmd = BleUtil.byte2IntLR(valueArr[3], valueArr[4]);
            // 0xFF0D acknowledgements are not passed to handFlag from here, so their timeout is
            // left for other paths to clear.
            if (cmd != 0xFF0D) {
                handFlag(false, cmd, valueArr);
            }

            //特殊情况,若是联系人的第几个是最后一个联系人了，则需要将最后的节点放入链表
            if (cmd == 0xFF35 && BleUtil.byte2IntLR(valueArr[7]) == 1)//判断索引,最后的联系人放入集合
            {
                // The next contact is started only when byte 8 equals byte 9, and only when byte 7
                // is 1.
                if (BleUtil.byte2IntLR(valueArr[8]) == BleUtil.byte2IntLR(valueArr[9]))//如果当前等于最大值时
                {
                    NpLog.log("下一个联系人");
                    DevContactsUtils.getInstance().next();
                }
            }

        } else if (uuid.equals(imageDataWriteUUID)) {
            // Each block calls next nine times with false and once with true, adding ten to
            // tmpIndex. For example, 0 becomes 10. Since each block adds exactly ten, tmpIndex
            // stays a multiple of ten as long as only this code and the constructor change it, so
            // each acknowledgement triggers another block.
            int sendSize = 10;
            //表盘传输时默认隔X个开启bTags
            if (tmpIndex % sendSize == 0) {
                //发X-1个bTag为false
                for (int i = 0; i < sendSize - 1; i++) {
                    DevImageUtils.getInstance().next(false);
                    tmpIndex++;
                }

                //第X个时bTag标志为true
                DevImageUtils.getInstance().next(true);
                tmpIndex++;
            }
        }
    }

    /*----------------------------------------蓝牙主动发送指令------------------------------------------*/

    /**
     * 功能:同步历史数据
     */
    public void syncHistoryData() {
        //启动GPS定位
        GpsLocationHelper.getInstance().startLocation(true);

        // When device info is not known yet or the audio name is unsupported, the audio steps are
        // skipped. Otherwise the chain continues from the 0xFF36 reply in handData or from the
        // timeout's give-up path, and both paths end in finishSyncHistory.
        if (DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportAudioName()) {
            //获取音频名称
            npBleManager.sendCommand(DevDataBaleUtils.getAudioName());
        } else {
            //完成同步位数据
            finishSyncHistory();
        }
    }

    /**
     * 功能:完成同步操作
     */
    private void finishSyncHistory() {
        //启动GPS定位
        GpsLocationHelper.getInstance().startLocation(true);
        // For Alipay-capable devices, any pending auth check is removed first so that repeated
        // calls do not stack. After 10 000 ms, runnableAlipayAuth clears the sync flag only if no
        // authorisation has arrived. Other devices clear the flag at once.
        if (DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportAlipay()) {
            alipayHandler.removeCallbacks(runnableAlipayAuth);
            NpBleManager.getInstance().initAliPay();
            alipayHandler.postDelayed(runnableAlipayAuth, 10 * 1000);
        } else {
            //响应接收数据完成
            npBleManager.setSyncHistoryData(false);
        }
    }

    /**
     * When hadAlipayAuth is still false at this point, the sync flag is cleared so that settings
     * requests handled in handData are answered again.
     */
    Runnable runnableAlipayAuth = new Runnable() {
        @Override
        public void run() {
            if (!npBleManager.hadAlipayAuth) {
                NpLog.logAndSave("支付宝验证超时了:");
                npBleManager.setSyncHistoryData(false);
            }
        }
    };

    /**
     * A separate Handler from the timeout one, so resetTimeOutFlag's
     * removeCallbacksAndMessages(null) does not cancel the pending Alipay check.
     */
    public Handler alipayHandler = new Handler();

    /**
     * 功能:处理数据
     *
     * @param cmd
     * @param data
     */
    private void handData(int cmd, byte[] data) {
        // Most settings cases follow one pattern: ignore the device's request while history sync
        // runs, otherwise send the stored entity or a new default. Returning inside a case has the
        // same effect as break, because nothing follows the switch.
        switch (cmd) {
            case 0x0A://计步数据
                // Step packets are parsed only when byte 5 is 0x08; other 0x0A packets still go to
                // handFlag.
                if (BleUtil.byte2IntLR(data[5]) == 0x08) {
                    DevStepUtil.getInstance().getTotalStepEntity(data);
                }
                break;
            case 0xFF02://测量数据
                DevMeasureUtil.getInstance().receiveData(data);
                break;
            case 0xFF0B: {//睡眠数据
                // Byte 5 selects the sleep sub-type: 0x84 is live sleep data, 0x85 history
                // records, and 0x86 the end of history.
                switch (BleUtil.byte2IntLR(data[5])) {
                    case 0x84: {
                        // Without device info, the older sleep format is assumed.
                        boolean isNewStep = false;
                        if (DevFunctionHelper.getInstance().getDevInfoEntity() != null) {
                            isNewStep = DevFunctionHelper.getInstance().getDevInfoEntity().isSupportNewSleep();
                        }
                        try {
                            DevSleepUtil.getInstance().receiveData(data, isNewStep);

                            // 0xFFFF in bytes 6 and 7 marks the last packet. With the new format,
                            // the result is accepted only if the helper reports consistent data;
                            // otherwise the timeout stays armed and its retry resends the sync.
                            if (BleUtil.byte2IntLR(data[6], data[7]) == 0xFFFF) {//结束标志位
                                if (!isNewStep || DevSleepUtil.getInstance().isDataRight())//兼容性、或者多次数据是否正确的
                                {
                                    NpLog.logAndSave("睡眠数据统计完成,");
                                    if (npTimeOutUtilHelper != null) {
                                        if (npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.syncSleepData()))) {
                                            // The timeout is cleared only if the pending command
                                            // is the sleep sync command, so a late end marker
                                            // cannot cancel some other command's retry.
                                            resetTimeOutFlag();
                                        }
                                    }
                                } else {
                                    NpLog.logAndSave("睡眠数据有丢包，等待超时里面的重发");
                                }

                                //收到结束标志位后，清空缓存的睡眠统计数据
                                NpLog.logAndSave("收到结束标志的数据，开始清空缓存");
                                // The buffer is emptied whether or not the data was accepted, so a
                                // resent sync starts from nothing.
                                DevSleepUtil.getInstance().clearSleepDataBuffer();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                    case 0x85://历史睡眠数据
                        DevSleepUtil.getInstance().receiveHistoryData(data);
                        break;
                    case 0x86: {//发送完成
                        try {
                            //历史睡眠数据接收结束，开始统计睡眠数据
                            DevSleepUtil.getInstance().totalHistorySleepData();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } finally {
                            NpLog.logAndSave("历史睡眠数据接收完成");
                            // This runs in finally, so the pending history command is cleared and
                            // the SLEEP finish notice is sent even when totalling throws
                            // ParseException.
                            if (npTimeOutUtilHelper != null) {
                                if (npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.syncSleepHistoryData()))) {
                                    resetTimeOutFlag();
                                }
                            }
                            DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.SLEEP);
                        }

                        break;
                    }
                }
            }
            break;
            case 0xFF0C: {//消息推送
                // The device asks for the push settings; the stored entity, or a new default one,
                // is written back.
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                MessageRemindEntity remindEntity = SharedPrefereceRemind.read();
                if (remindEntity == null) {
                    remindEntity = new MessageRemindEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.messagePushSet(remindEntity));
            }
            break;
            case 0xFF0E: {//闹钟
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                List<DevClockEntity> clockList = SharedPrefereceClock.read();
                // With nothing stored, five default clocks are sent. Each clock is written with
                // its list index, giving one write per entry.
                if (clockList == null) {
                    clockList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        clockList.add(new DevClockEntity());
                    }
                }
                for (int i = 0; i < clockList.size(); i++) {
                    npBleManager.writeData(DevDataBaleUtils.setClock(i, clockList.get(i)));
                }
            }
            break;
            case 0xFF0F: {//个人信息
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                UserBean userBean = SharedPrefereceUserBean.read();
                // These defaults are used only for this write and are not saved.
                if (userBean == null) {
                    userBean = new UserBean();
                    userBean.setUserName(MainApplication.getMainApplication().getResources().getString(R.string.app_name_main));
                    userBean.setBirthday("1990-01-01");
                    userBean.setHeight("170");
                    userBean.setWeigh("60");
                    userBean.setSex(1);
                    userBean.setStepLength("70");
                }
                npBleManager.writeData(DevDataBaleUtils.packUserInfo(userBean));
            }
            break;
            case 0xFF10: {//久坐提醒
                // A packet of eight bytes or more carries the device's own settings, which are
                // saved and announced to observers. A shorter packet is a request, answered with
                // the stored settings unless history sync is running.
                if (data != null && data.length >= 8) {
                    SharedPrefereceLongSit.save(DevDataResolveUtils.getLongSit(data));
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_LONG_SIT);
                    return;
                }
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                LongSitEntity longSitEntity = SharedPrefereceLongSit.read();
                if (longSitEntity == null) {
                    longSitEntity = new LongSitEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.longSitSet(longSitEntity));
            }
            break;
            case 0xFF11: {//勿扰
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                NotRemindEntity notRemindEntity = SharedPrefereceNotRemind.read();
                if (notRemindEntity == null) {
                    notRemindEntity = new NotRemindEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.notRemindSet(notRemindEntity));
            }
            break;
            case 0xFF12: {//抬手亮屏
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                HandLightEntity handLightEntity = SharedPrefereceHandLight.read();
                if (handLightEntity == null) {
                    handLightEntity = new HandLightEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.handLight(handLightEntity));
            }
            break;
            case 0xFF14://拍照
                // Byte 6 equal to 1 either asks observers to open the camera or, if the camera
                // screen is already up, broadcasts a take-photo action. Any other value broadcasts
                // the exit action.
                if (BleUtil.byte2IntLR(data[6]) == 1) {
                    if (!BaseCameraTakePhotoActivity.isStartUI) {
                        ObjObserver.getInstance().notifyObj(ObjType.DEV_START_CAMERA);
                    } else {
                        sendAction("com.simpleCamera.takePhoto");
                    }
                } else {
                    sendAction("com.simpleCamera.exitCamera_for_app");
                }
                break;
            case 0xFF16://查找手机
                findPhone();
                break;
            case 0xFF18: {//语言
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                npBleManager.writeData(DevDataBaleUtils.syncPhoneSysLanguage());
            }
            break;
            case 0xFF20: {//电池信息
                DevBatteryBean batteryBean = DevDataResolveUtils.getBatteryInfo(data);
                NpLog.logAndSave("电池信息:" + new Gson().toJson(batteryBean));
                DevBatteryHelper.getInstance().setDevBattery(batteryBean);
            }
            break;
            case 0xFF21: {//设备信息
                if (data != null && data.length >= 8) {
                    // A long packet is parsed as device info. If it reports a factory reset,
                    // stored settings are reset before observers see the new info. A short packet
                    // is answered by requesting the full info.
                    DevInfoEntity devInfoEntity = DevDataResolveUtils.getDevFunctionAndInfo(data);
                    if (devInfoEntity.isDeviceResetFactory()) {
                        resetAppBleInfo();
                    }
                    DevFunctionHelper.getInstance().notifyDeviceInfo(devInfoEntity);
                } else {
                    npBleManager.writeData(DevDataBaleUtils.getDeviceInfo());
                }
            }
            break;
            case 0xFF22: {//系统时间
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                npBleManager.writeData(DevDataBaleUtils.getSystemTime());
            }
            break;
            case 0xFF27: {//发送天气信息
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                WeatherEntity weatherEntity = SharedPrefereceWeather.read();
                // Weather is sent only when at least two recent entries exist, and only the first
                // two go to the device.
                if (weatherEntity != null && weatherEntity.getRecentData() != null && weatherEntity.getRecentData().size() > 1) {
                    npBleManager.writeData(DevDataBaleUtils.packWeatherInfo(weatherEntity.getRecentData().get(0), weatherEntity.getRecentData().get(1)));
                }
            }
            break;
            case 0xFF28://音乐控制
                // Byte 6 selects play/pause (1), previous (2) or next (3); other values do
                // nothing.
                int action = BleUtil.byte2IntLR(data[6]);
                switch (action) {
                    case 1://播放暂停
                        MediaControlUtils.startPause(MainApplication.getMainApplication());
                        break;
                    case 2://上一曲
                        MediaControlUtils.previous(MainApplication.getMainApplication());
                        break;
                    case 3://下一曲
                        MediaControlUtils.nextSong(MainApplication.getMainApplication());
                        break;
                }
                break;
            case 0xFF29: {//表盘样式
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                UIModeStyle uiModeStyle = SharedPrefereceDevUIStyle.read();
                if (uiModeStyle == null) {
                    uiModeStyle = UIModeStyle.DEFAULT1;
                }
                npBleManager.writeData(DevDataBaleUtils.switchDevDialUI(uiModeStyle));
            }
            break;
            case 0xFF2A: {//全天候心率数据
                // A packet whose hex text ends with this marker closes the upload. break skips
                // hourly parsing for it.
                if (BleUtil.byte2HexStr(data).endsWith("FF2A81FFFF"))//结束标志的数据，到这里算是接收完成
                {
                    NpLog.logAndSave("全天候心率数据上传结束");
                    //通知数据接收完成
                    DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.ALL_DAY_HR);
                    break;
                }
                try {
                    DevMeasureUtil.getInstance().receiveHourDataData(data);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 0xFF31: {//单位
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                DevUnitEntity unitEntity = SharedPrefereceUnit.read();
                if (unitEntity == null) {
                    unitEntity = new DevUnitEntity();
                }
                // The stored unit entity is packed by setWeatherCfg.
                npBleManager.writeData(DevDataBaleUtils.setWeatherCfg(unitEntity));
            }
            break;
            case 0xFF32: {//表盘UI参数配置
                NpLog.logAndSave("设备主动请求表盘UI参数配置");
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                DevUISettingEntity uiSettingEntity = SharedPrefereceDevUI.read();
                if (uiSettingEntity == null) {
                    uiSettingEntity = new DevUISettingEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.setDevUICfg(uiSettingEntity));
            }
            break;
            case 0xFF34: {//挂断电话
                PhoneUtils.endCall(MainApplication.getMainApplication());
                break;
            }
            case 0xFF36: {//音频名称
                try {
                    // The name is the 15 bytes at offset 5, so data needs at least 20 bytes;
                    // shorter data throws and is caught below. Every "00" in the hex text is
                    // removed before decoding with the platform default charset.
                    byte[] nameArr = new byte[15];
                    System.arraycopy(data, 5, nameArr, 0, 15);
                    String hexName = BleUtil.byte2HexStr(nameArr).replace("00", "");
                    String audioName = new String(BleUtil.hexStr2Byte(hexName));
                    NpLog.logAndSave("音频名称" + audioName);
                    AudioName savedName = SharedPrefereceAudio.read();
                    // A name is saved and announced only when none is stored, so later syncs do
                    // not overwrite it.
                    if (savedName == null || TextUtils.isEmpty(savedName.getName())) {
                        AudioName newName = new AudioName();
                        newName.setName(audioName);
                        SharedPrefereceAudio.save(newName);
                        ObjObserver.getInstance().notifyObj(ObjType.ADD_AUDIO_DEVICE, audioName);
                    }
                } catch (Exception e) {
                    NpLog.logAndSave("解析名称错误:" + e.getMessage());
                } finally {
                    //支持音频MAC的继续获取MAC，否则完成同步
                    if (DevFunctionHelper.getInstance().getDevInfoEntity() != null && DevFunctionHelper.getInstance().getDevInfoEntity().isSupportAudioMac()) {
                        npBleManager.sendCommand(DevDataBaleUtils.getAudioMac());
                    } else {
                        finishSyncHistory();
                    }
                }
            }
            break;
            case 0xFF40: {//时间格式
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                TimeformatEntity timeformatEntity = SharedPrefereceTimeformat.read();
                if (timeformatEntity == null) {
                    timeformatEntity = new TimeformatEntity();
                    timeformatEntity.setUse24(true);
                }
                npBleManager.writeData(DevDataBaleUtils.timeFormat(timeformatEntity.isUse24()));
            }
            break;
            case 0xFF46: {//喝水提醒
                if (data != null && data.length >= 8) {
                    SharedPrefereceDrink.save(DevDataResolveUtils.getDrinkWater(data));
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_DRINK_WATER);
                    return;
                }
                if (npBleManager.isSyncHistoryData()) {
                    return;
                }
                DrinkWaterEntity drinkWaterEntity = SharedPrefereceDrink.read();
                if (drinkWaterEntity == null) {
                    drinkWaterEntity = new DrinkWaterEntity();
                }
                npBleManager.writeData(DevDataBaleUtils.drinkWater(drinkWaterEntity));
            }
            break;
            case 0xFF47: {//音频设备MAC地址
                try {
                    // Bytes 6 to 11 become a colon-separated upper-case MAC. For example, bytes 12
                    // 34 56 78 9A BC give "12:34:56:78:9A:BC"; the trailing colon from the loop is
                    // deleted.
                    byte[] macArr = new byte[6];
                    System.arraycopy(data, 6, macArr, 0, 6);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < 6; i++) {
                        builder.append(BleUtil.byte2HexStr(new byte[]{macArr[i]}).toUpperCase());
                        builder.append(":");
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    // audioMac must be set before debugA2D, because the proxy listener reads it
                    // once A2DP connects.
                    audioMac = builder.toString();
                    debugA2D();
                } catch (Exception e) {
                    NpLog.logAndSave("解析名称错误:" + e.getMessage());
                } finally {
                    // The sync chain finishes even if parsing or pairing setup throws.
                    finishSyncHistory();
                }
            }
            break;
            default:
                break;
        }
    }

    /*-此处为修复事务标志-*/
    private void handFlag(boolean isReceive, int cmd, byte[] receiveData) {
        // isReceive is true for notifications and false for write acknowledgements. Each case
        // decides whether the current in-flight timeout is cleared.
        switch (cmd) {
            case 0x0A: {//计步
                // Cleared on either direction, but only when the pending command is the step sync
                // command.
                if (npTimeOutUtilHelper != null && npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.syncDataStep()))) {
                    resetTimeOutFlag();
                }
            }
            break;
            case 0xFF02:
            case 0xFF0A:
            case 0xFF0C:
            case 0xFF0E:
            case 0xFF0F:
            case 0xFF10:
            case 0xFF11:
            case 0xFF12:
            case 0xFF14:
            case 0xFF18:
            case 0xFF22:
            case 0xFF29:
            case 0xFF2A:
            case 0xFF2C:
            case 0xFF31:
            case 0xFF32:
            case 0xFF33:
            case 0xFF38:
            case 0xFF40:
            case 0xFF46:
            case 0xFF48:
            case 0xFF49: {
                // For these codes a write acknowledgement alone counts as completion. It clears
                // whatever command is pending, without checking which one.
                if (!isReceive) {
                    //写数据的回调时清除超时
                    resetTimeOutFlag();
                }
            }
            break;
            case 0xFF0B: {
                // The hex of controlSleepMonitor(true) without its last two hex digits, so a
                // pending command with that encoding matches whatever its final byte is.
                String str = BleUtil.byte2HexStr(DevDataBaleUtils.controlSleepMonitor(true));
                str = str.substring(0, str.length() - 2);

                if (npTimeOutUtilHelper != null && npTimeOutUtilHelper.getStrData().contains(str))//避免指令次序错乱
                {
                    NpLog.logAndSave("清除睡眠监控的超时处理");
                    resetTimeOutFlag();
                } else if (!isReceive) {
                    try {
                        NpLog.logAndSave("开始请求同步睡眠数据");
                        //上一笔睡眠数据还没接收完成，不允许直接清除睡眠的缓存统计数据
                        if (DevSleepUtil.getInstance().isReceiveSleepDataing()) {
                            NpLog.logAndSave("正在接收睡眠分包数据中，不用清空一下睡眠的缓存统计数据");
                        } else {
                            NpLog.logAndSave("没在接收睡眠分包数据中，那就清空一下睡眠的缓存统计数据");
                            DevSleepUtil.getInstance().clearSleepDataBuffer();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            NpLog.logAndSave(e.getMessage());
                        }
                    }
                }
            }
            break;
            case 0xFF0D:
                if (!isReceive) {
                    resetTimeOutFlag();
                }
                break;
            case 0xFF20: {//电池信息
                // Cleared only on a write acknowledgement, and only when the pending command is
                // the battery request.
                if (npTimeOutUtilHelper != null && npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.getDeviceBattery())) && !isReceive) {
                    resetTimeOutFlag();
                }
            }
            break;
            case 0xFF21: {//设备信息
                // Cleared in either direction when the pending command is the device-info request.
                if (npTimeOutUtilHelper != null && npTimeOutUtilHelper.getStrData().equalsIgnoreCase(BleUtil.byte2HexStr(DevDataBaleUtils.getDeviceInfo()))) {
                    resetTimeOutFlag();
                }
            }
            break;
            case 0xFF27: {//天气
                if (!isReceive) {
                    resetTimeOutFlag();
                }
                // The weather buffer is emptied on both the acknowledgement and the notification.
                GpsLocationHelper.getInstance().clearWeatherBuffer();
            }
            break;
            case 0xFF36:
            case 0xFF47:
                // These complete only when the device answers, not when the write is acknowledged,
                // and only for the command still waited on (the 0xFF36 answer has already sent 0xFF47).
                if (isReceive && npTimeOutUtilHelper != null && npTimeOutUtilHelper.getStrData().startsWith(String.format("%04X", cmd), 6)) {
                    resetTimeOutFlag();
                }
                break;
            case 0xFF39: {//传输联系人
                // A 0xFF39 notification reaches this case only when the manager is not in
                // contacts-sync mode, because onDataReceive returns early during that mode.
                if (isReceive) {
                    resetTimeOutFlag();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * 功能:清除超时的处理逻辑
     */
    private void resetTimeOutFlag() {
        // Every path that ends a command comes here: the timeout is cancelled, the retry count is
        // zeroed and the queue advances.
        NpLog.logAndSave("清除超时的处理逻辑");
        //  重置回复，
        handler.removeCallbacksAndMessages(null);
        currentRetryCount = 0;
        npBleManager.taskSuccess();
    }

    private void sendAction(String targetAction) {
        // The intent carries only an action and goes out as an app-wide broadcast through the
        // application context.
        Intent intent = new Intent(targetAction);
        MainApplication.getMainApplication().sendBroadcast(intent);
    }

    private void findPhone() {
        // The device asked to find the phone, so the phone shows a toast, vibrates with this
        // pattern, plays the lost-phone sound and posts a notification.
        long[] patter = {2000, 800, 1000, 500, 1000, 300};
        ToastHelper.getToastHelper().show(R.string.device_is_fond_phone);
        //开始响应
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(patter, -1);
        SoundPlayUtil.getLostPlayUtil().play();
        NotifyUtils.sendFindNotify(MainApplication.getMainApplication());
    }

    private void handFindMusic(boolean bBegin) {
        long[] patter = {3000, 800, 2000, 500, 2000, 300};
        //开始响应
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(patter, -1);
    }

    /**
     * 设备恢复出厂后，重置app保存的设备配置为默认值
     */
    private void resetAppBleInfo() {
        //清空表盘
        SharedPrefereceDevUI.save(null);
        // Stored settings are overwritten with defaults so later device requests send blank
        // settings. The dial UI is saved as null, so an 0xFF32 request then builds a new
        // DevUISettingEntity.
        SharedPrefereceRemind.save(new MessageRemindEntity());

        List<DevClockEntity> list = new ArrayList<>();
        // Five entries, matching the default clock count used when the 0xFF0E request finds
        // nothing stored.
        for (int i = 0; i < 5; i++) {
            list.add(new DevClockEntity());
        }
        SharedPrefereceClock.save(list);

        //长座提醒
        LongSitEntity longsit = new LongSitEntity();
        longsit.setBoolLongSitEnable(false);
        longsit.setIntLongSitDuration(0);
        SharedPrefereceLongSit.save(longsit);

        //睡眠监控开关
        SleepMonitorEntity sleeService = new SleepMonitorEntity();
        sleeService.setEnable(true);
        SharedPrefereceSleepMonitor.save(sleeService);


        //全天候心率测量
        AllDayMeasureHrEntity allheart = new AllDayMeasureHrEntity();
        allheart.setEnable(true);
        SharedPrefereceAllDayHrMeasure.save(allheart);

        //勿扰
        NotRemindEntity notRemind = new NotRemindEntity();
        notRemind.setBoolNotRemindEnable(false);//勿扰模式关闭下去
        SharedPrefereceNotRemind.save(notRemind);
        //饮水提醒
        DrinkWaterEntity drinkWaterEntity = new DrinkWaterEntity();
        drinkWaterEntity.setBoolEnable(false);
        SharedPrefereceDrink.save(drinkWaterEntity);
        //改为未设置过生理信息
        WomanParaBean womanParaBean = new WomanParaBean();
        SharedPrefereceWomanPara.save(womanParaBean);
    }

    /**
     * 功能:获取A2DP代理，连接后对音频设备发起配对
     */
    BluetoothAdapter mBtAdapter = null;
    BluetoothA2dp mA2dp = null;

    /**
     * Any earlier A2DP proxy is closed before a new one is requested. getProfileProxy connects
     * asynchronously, and pairing happens later in mListener.
     */
    private void debugA2D() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter(); // 获得BluetoothAdapter实例
        if (mA2dp != null) {
            mBtAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
            mA2dp = null;
        }
        // 建立BluetoothAdapter与BluetoothProfile的连接
        // 调用BluetoothAdapter的getProfileProxy()方法，其中BluetoothProfile.A2DP代表要监听的服务
        mBtAdapter.getProfileProxy(MainApplication.getMainApplication(), mListener, BluetoothProfile.A2DP);
    }

    // 蓝牙服务连接监听
    private BluetoothProfile.ServiceListener mListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                // The proxy reference is dropped when the A2DP service goes away.
                mA2dp = null;
            }
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = (BluetoothA2dp) proxy; // 当与服务器建立连接后，可以得到反映A2DP状态的BluetoothA2dp对象
                Log.e("tag", "拿到了设备A2D");

                // Pairing starts only when a MAC from an 0xFF47 reply is known. getRemoteDevice
                // accepts only upper-case, colon-separated addresses, which is the form the 0xFF47
                // parser builds.
                if (!TextUtils.isEmpty(audioMac)) {
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(audioMac);
                    blePairing(bluetoothDevice);
                }
            }
        }
    };

    /*-------------配对------------*/

    private String audioMac = null;

    /**
     * Looks up createBond by name among the methods declared on the device object's runtime class
     * and invokes it reflectively. The boolean result is not used further, and lookup or
     * invocation errors are only printed.
     */
    public void blePairing(BluetoothDevice bluetoothDevice) {
        Method method;

        try {
            method = bluetoothDevice.getClass().getDeclaredMethod("createBond");//通过方法名createBond调⽤配对的方法
            method.setAccessible(true);//私有的方法通过setAccessible设置成true以后可以调用
            boolean result = false;

            try {
                //通过反射调用配对的方法
                result = (boolean) method.invoke(bluetoothDevice);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


}
