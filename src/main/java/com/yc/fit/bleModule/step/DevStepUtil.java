/*
 * Decodes step packets from the band and hands the daily totals to the local step store.
 * getTotalStepEntity reads fixed byte offsets into a DevDayStepBean. handThisHistoryDataInYourApp
 * then converts that bean to a StepBean stamped with the phone's current time, saves it through
 * StepDatabaseUtils, and notifies DevDataSyncHelper listeners with STEP.
 */
package com.yc.fit.bleModule.step;

import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.count.step.StepDatabaseUtils;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;

import java.text.SimpleDateFormat;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

public class DevStepUtil {

    private static final int SmallPckDateLen = 11;
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    private static DevStepUtil instance = new DevStepUtil();

    private DevStepUtil() {

    }

    public static DevStepUtil getInstance() {
        return instance;
    }

    public static byte[] subStepData(byte[] dataListBean){
        byte[] data = new byte[13];
        // Copies the 13 bytes at offsets 4 to 16, so the input needs at least 17 bytes or
        // arraycopy throws.
        System.arraycopy(dataListBean, 4, data, 0, 13);
        return data;
    }

    /**
     * 通过第1到第3个字节得到该数据的年月日
     *
     * @param data
     * @return
     */
    public static String getDate(byte[] data) {
        // The year is stored in one byte as an offset from 2000; month and day are zero-padded to
        // two digits when the string is joined.
        int year = BleUtil.byte2IntLR(data[1]) + 2000;//第1个字节
        int month = BleUtil.byte2IntLR(data[2]);//第2个字节
        int day = BleUtil.byte2IntLR(data[3]);//第3个字节
        String date = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        return date;
    }

    public void getTotalStepEntity(byte[] data){
        NpLog.log("解析总计步的数据===");
        DevDayStepBean mDayStepBean = new DevDayStepBean ();
        // Reads up to offset 15, so a packet shorter than 16 bytes throws
        // ArrayIndexOutOfBoundsException before anything is saved.
        mDayStepBean.setStep(BleUtil.byte2IntLR(data[6],data[7],data[8]));//第6到8个字节
        mDayStepBean.setCalorie(BleUtil.byte2IntLR(data[9],data[10]));//第9和10个字节
        mDayStepBean.setDistance(BleUtil.byte2IntLR(data[11],data[12],data[13]));//第11到13个字节
        mDayStepBean.setSportTime(BleUtil.byte2IntLR(data[14],data[15]));//第14和15个字节
        handThisHistoryDataInYourApp(mDayStepBean,BleUtil.byte2HexStr(data));
    }


    void handThisHistoryDataInYourApp(DevDayStepBean devDayStepBean,String hexData) {
        StepBean stepBean = new StepBean();
        stepBean.setUid("");
        long currentTimeMillis = System.currentTimeMillis();
        stepBean.setSteps(""+devDayStepBean.getStep());
        // The record's date comes from the phone clock at parse time, not from the packet, and
        // setDate stores the same instant in seconds.
        stepBean.setDateString(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentTimeMillis));
        stepBean.setCalorie(""+devDayStepBean.getCalorie());
        stepBean.setDistance(""+devDayStepBean.getDistance());
        stepBean.setTimeLength(""+devDayStepBean.getSportTime());
        stepBean.setData(hexData);
        stepBean.setAsyn(false);
        stepBean.setDate(currentTimeMillis / 1000);
        StepDatabaseUtils.getInstance().saveStepBean(stepBean);
        // Listeners are told only after the save call has returned.
        DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.STEP);
    }



    public static void debug(String msg) {
    }
}
