/*
 * Decodes measurement packets from the device, passes live values to every registered
 * DevMeasureCallback, and stores final readings in the heart rate, blood oxygen and blood pressure
 * databases. It also turns hourly summary packets into HourRawEntity rows. The single instance
 * from getInstance holds the callback set, so a screen must call registerCallback before packets
 * arrive to see them. In receiveData, onMeasure is called first and, for final-result types,
 * onStopMeasure after it.
 */
package com.yc.fit.bleModule.measure;

import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.database.hourRaw.HourRawDbImpl;
import com.yc.fit.database.hourRaw.HourRawEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

public class DevMeasureUtil implements BleSomeCfg {


    private static DevMeasureUtil instance = new DevMeasureUtil();

    /**
     * Shared by the three save helpers to build the readable date string stored next to the epoch
     * seconds; it uses the default locale.
     */
    private SimpleDateFormat yyyyMMddHHmmssSmp;

    private DevMeasureUtil() {
        yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static DevMeasureUtil getInstance() {
        return instance;
    }

    /**
     * Callbacks are held once each and called in no set order; a callback should not register or
     * unregister while being notified, as changing a HashSet during its for-each loop throws
     * ConcurrentModificationException.
     */
    private HashSet<DevMeasureCallback> devMeasureCallbackHashSet = new HashSet<>();

    /***
     * 注册测量监听
     *
     * @param devMeasureCallback 测量回调
     */
    public void registerCallback(DevMeasureCallback devMeasureCallback) {
        if (!devMeasureCallbackHashSet.contains(devMeasureCallback)) {
            devMeasureCallbackHashSet.add(devMeasureCallback);
        }
    }

    /***
     * 解除测量监听
     *
     * @param devMeasureCallback 测量回调
     */
    public void unRegisterCallback(DevMeasureCallback devMeasureCallback) {
        if (devMeasureCallbackHashSet.contains(devMeasureCallback)) {
            devMeasureCallbackHashSet.remove(devMeasureCallback);
        }
    }


    /**
     * 通知正在测量数据
     *
     * @param devMeasureEntity
     */
    public void notifyDevMeasureData(DevMeasureEntity devMeasureEntity) {
        for (DevMeasureCallback measureCallback : devMeasureCallbackHashSet) {
            measureCallback.onMeasure(devMeasureEntity);
        }
    }

    /** 通知 停止测量 */
    public void notifyStop() {
        for (DevMeasureCallback measureCallback : devMeasureCallbackHashSet) {
            measureCallback.onStopMeasure();
        }
    }

    /**
     * [硬件同步到app的毎小时数据]<br/>
     *
     * @param data 数据
     */
    public void receiveHourDataData(byte[] data) throws ParseException {
        HourRawEntity hourRaw = new HourRawEntity();
        // Bytes 5 to 8 hold the hour's timestamp in seconds, so the packet must be at least 20
        // bytes long or the reads up to index 19 throw ArrayIndexOutOfBoundsException.
        long hourTime = BleUtil.byte2IntLR(data[5], data[6], data[7], data[8]);
        hourRaw.setTime(hourTime);

        SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The seconds are scaled to milliseconds for the formatter; hourTime is a long, so
        // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
        hourRaw.setDate(yyyyMMddHHmmss.format(hourTime * 1000));
        // Step count spans three bytes (9 to 11), calorie and distance two bytes each, and heart
        // rate, high and low pressure and oxygen one byte each (16 to 19).
        hourRaw.setStep(BleUtil.byte2IntLR(data[9], data[10], data[11]));
        hourRaw.setCalorie(BleUtil.byte2IntLR(data[12], data[13]));
        hourRaw.setDistance(BleUtil.byte2IntLR(data[14], data[15]));
        hourRaw.setHr(BleUtil.byte2IntLR(data[16]));
        hourRaw.setBpH(BleUtil.byte2IntLR(data[17]));
        hourRaw.setBpL(BleUtil.byte2IntLR(data[18]));
        hourRaw.setOx(BleUtil.byte2IntLR(data[19]));
        HourRawDbImpl.getInstance().save(hourRaw);
    }


    /**
     * 处理测量数据
     * @param backData
     */
    public void receiveData(byte[] backData) {
        //测量停止
        int def = BleUtil.byte2IntLR(backData[5], backData[6]);
        // Bytes 5 and 6 together equal to 0xFFFF mark the end of a measurement; this is checked
        // before byte 5 is read as a type, so a stop packet never reaches the switch.
        if (def == 0xFFFF) {
            NpLog.logAndSave("停止测量，通知界面停止");
            instance.notifyStop();
            return;
        }
        //第 6 个字节是测量类型
        int i = BleUtil.byte2IntLR(backData[5]);

        DevMeasureEntity devMeasureEntity = new DevMeasureEntity();
        // Types 0x09, 0x11 and 0x21 are only shown; 0x31, 0x32 and 0x33 are also saved. The value
        // sits in byte 6 and, for blood pressure, the low value in byte 7. An unknown type leaves
        // every field 0 and is dropped below.
        switch (i) {
            case 0x09:
                devMeasureEntity.setDevHr(BleUtil.byte2IntLR(backData[4 + 2]));
                break;

            case 0x11:
                devMeasureEntity.setDevOx(BleUtil.byte2IntLR(backData[4 + 2]));
                break;

            case 0x21:
                devMeasureEntity.setDevBpH(BleUtil.byte2IntLR(backData[4 + 2]));
                devMeasureEntity.setDevBpL(BleUtil.byte2IntLR(backData[4 + 3]));
                break;

            case 0x31:
                devMeasureEntity.setDevHr(BleUtil.byte2IntLR(backData[4 + 2]));
                saveHrData(devMeasureEntity.getDevHr());
                break;

            case 0x32:
                devMeasureEntity.setDevOx(BleUtil.byte2IntLR(backData[4 + 2]));
                saveOxData(devMeasureEntity.getDevOx());
                break;

            case 0x33:
                devMeasureEntity.setDevBpH(BleUtil.byte2IntLR(backData[4 + 2]));
                devMeasureEntity.setDevBpL(BleUtil.byte2IntLR(backData[4 + 3]));
                saveBloodData(devMeasureEntity.getDevBpH(), devMeasureEntity.getDevBpL());
                break;
        }

        // A packet with no reading is not passed on; for example type 0x21 with high 120 and low 0
        // is dropped, while heart rate 72 goes through.
        if (devMeasureEntity.getDevHr() == 0 && devMeasureEntity.getDevOx() == 0 && (devMeasureEntity.getDevBpH() == 0 || devMeasureEntity.getDevBpL() == 0)) {
            return;
        }
        notifyDevMeasureData(devMeasureEntity);

        // Blood pressure type 0x21 ends the measurement like the saved types, while 0x09 and 0x11
        // keep it running.
        if (i == 0x31 || i == 0x32 || i == 0x33 || i == 0x21) {
            NpLog.logAndSave("通知停止测量，刷新数据");
            instance.notifyStop();
        }
    }

    /**
     * A heart rate of 0 is not stored; the date is kept as whole seconds, so 1,500 ms becomes 1.
     */
    private void saveHrData(int number) {
        if (number == 0) return; // no reading

        HRBean hrBean = new HRBean();
        hrBean.setUid("");
        hrBean.setAsyn(false);
        hrBean.setNumber(number + "");
        long currentTimeMillis = System.currentTimeMillis();
        hrBean.setDate(currentTimeMillis / 1000);
        hrBean.setDateString(yyyyMMddHHmmssSmp.format(currentTimeMillis));

        HRDatabaseUtils.getInstance().saveHRBean(hrBean);
    }

    private void saveBloodData(int bph, int bpl) {
        // 255, the largest value a single byte can hold, is also treated as no reading, as is 0
        // for either value.
        if (bph == 0 || bpl == 0 || bph == 255 || bpl == 255) return; // no reading, as the BP screen rules

        BPBean bpBean = new BPBean();
        bpBean.setUid("");
        bpBean.setBpH(bph + "");
        bpBean.setBpL(bpl + "");
        long currentTimeMillis = System.currentTimeMillis();
        bpBean.setDate(currentTimeMillis / 1000);
        bpBean.setDateString(yyyyMMddHHmmssSmp.format(currentTimeMillis));

        BPDatabaseUtils.getInstance().saveBPBean(bpBean);
    }

    /**
     * Same pattern as the heart rate save: 0 is skipped and the time is stored in seconds and as a
     * formatted string.
     */
    private void saveOxData(int number) {
        if (number == 0) return; // no reading

        BOBean boBean = new BOBean();
        boBean.setUid("");
        boBean.setNumber(number + "");
        long currentTimeMillis = System.currentTimeMillis();
        boBean.setDate(currentTimeMillis / 1000);
        boBean.setDateString(yyyyMMddHHmmssSmp.format(currentTimeMillis));

        BODatabaseUtils.getInstance().saveBOBean(boBean);
    }


}
