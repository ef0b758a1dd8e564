/*
 * Static decoders for assorted device reply packets: battery state, firmware and feature list, the
 * sedentary reminder and the drink-water reminder. Each one reads fixed byte offsets with
 * BleUtil.byte2IntLR into a new bean and returns it, and no state is kept between calls. The
 * feature-list decoder also has a side effect: while parsing, it writes the device's built-in
 * 12/24-hour setting into SharedPrefereceTimeformat.
 */
package com.yc.fit.bleModule.utils;

import com.yc.fit.bleModule.bean.DevBatteryBean;
import com.yc.fit.bleModule.deviceInfo.DevDialExteriorBean;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.deviceInfo.HardwarePlatform;
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.TimeformatEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceTimeformat;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

/**
 * 待机界面，一些杂乱的固件回传数据解析
 */
public class DevDataResolveUtils {
    private DevDataResolveUtils() {

    }

    /**
     *  手环设备电池状态、电量查询返回
     * @return
     */
    public static DevBatteryBean getBatteryInfo(byte[] backData) {
        // There is no length check here: the packet must have at least 8 bytes or indexing throws.
        int batteryState = BleUtil.byte2IntLR(backData[6]);//第6个字节
        int battery = BleUtil.byte2IntLR(backData[7]);//第7个字节
        DevBatteryBean bean = new DevBatteryBean();
        bean.setBatteryState(batteryState);
        bean.setDevBattery(battery);
        return bean;
    }

    /**
     *  固件版本信息，硬件平台，以及设备支持的功能列表
     * @param
     * @return
     */
    public static DevInfoEntity getDevFunctionAndInfo(byte[] backData) {
        DevInfoEntity devInfoEntity = new DevInfoEntity();
        // With 8 bytes or fewer, the entity comes back with every field left at its default.
        if (backData.length > 8) {//数据足够
            // Firmware is the bytes at offsets 5, 6 and 7 joined with dots; for example 1, 2, 10
            // gives "1.2.10".
            devInfoEntity.setFirmware(BleUtil.byte2IntLR(backData[5]) + "."
                    + BleUtil.byte2IntLR(backData[6])+ "."
                    + BleUtil.byte2IntLR(backData[7]));
            int hardwarePlatform = BleUtil.byte2IntLR(backData[8]);//第8个字节，硬件平台
            devInfoEntity.setHardwarePlatform(HardwarePlatform.mapping(hardwarePlatform));

            //========================功能列表==============================
            int indexData = 9;//数据开始的位置
            // A packet of exactly 9 bytes stops here, after the hardware platform, with all
            // feature flags at their defaults.
            if (indexData >= backData.length) {
                return devInfoEntity;
            }
            int byte1 = BleUtil.byte2IntLR(backData[indexData++]);//第9个字节

            // Each feature flag is one bit of this byte, tested by masking, and a set bit means
            // the feature is supported.
            devInfoEntity.setSupportHr((byte1 & 0x01) == 0x01);//第9个字节,bit0
            devInfoEntity.setSupportBlood((byte1 & 0x02) == 0x02);//第9个字节,bit1
            devInfoEntity.setSupportOx((byte1 & 0x04) == 0x04);//第9个字节,bit2
            devInfoEntity.setSupportECG((byte1 & 0x08) == 0x08);//第9个字节,bit3
            devInfoEntity.setSupportDeviceUI((byte1 & 0x10) == 0x10);//第9个字节,bit4
            devInfoEntity.setSupportWeather((byte1 & 0x20) == 0x20);//第9个字节,bit5
            devInfoEntity.setSupportAllDayHr((byte1 & 0x40) == 0x40);//第9个字节,bit6
            devInfoEntity.setSupportThridDeviceUICanEdit((byte1 & 0x80) == 0x80);//第9个字节,bit7

            // Bytes 10 to 14 are read without individual length checks. A short packet throws
            // inside the try, the catch only logs, and every field set before the failing read
            // keeps its value.
            if (indexData < backData.length) {//确定第2个功能字节有数据
                try {
                    int byte2 = BleUtil.byte2IntLR(backData[indexData++]);//第10个字节
                    devInfoEntity.setSupportOtherMessagePush((byte2 & 0x01) == 0x01);//第10个字节,bit0
                    devInfoEntity.setSupportWeiXinRun((byte2 & 0x02) == 0x02);//第10个字节,bit1
                    devInfoEntity.setSupportMoneyCode((byte2 & 0x04) == 0x04);//第10个字节,bit2
                    devInfoEntity.setSupportWoman((byte2 & 0x40) == 0x40);//第10个字节,bit6
                    devInfoEntity.setSupport12_24TimeFormat((byte2 & 0x80) == 0x80);//第10个字节,bit7

                    int screen = BleUtil.byte2IntLR(backData[indexData++]);//第11个字节
                    // Values 1 to 5 select a specific dial shape; 0 and any other value fall back
                    // to TYPE_240.
                    switch (screen) {
                        case 1:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_240_CICLE);
                            break;
                        case 2:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_240_204);
                            break;
                        case 3:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_80_160);
                            break;
                        case 4:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_240_280);
                            break;
                        case 5:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_240_286);
                            break;
                        default:
                            devInfoEntity.setDevDialExteriorBean(DevDialExteriorBean.TYPE_240);
                            break;
                    }

                    int byte3 = BleUtil.byte2IntLR(backData[indexData++]);//第12个字节
                    devInfoEntity.setSupportNewSleep((byte3 & 0x01) == 0x01);//第12个字节,bit0
                    devInfoEntity.setSupportDialScale((byte3 & 0x02) == 0x02);//第12个字节,bit1
                    //第12个字节,bit2,设备端是否可以恢复出厂
                    devInfoEntity.setDeviceResetFactory((byte3 & 0x04) == 0x04);
                    devInfoEntity.setSupportDrinkWater((byte3 & 0x08) == 0x08);//第12个字节,bit3
                    devInfoEntity.setSupportAudioMac((byte3 & 0x10) == 0x10);//第12个字节,bit4
                    devInfoEntity.setSupportDialCancel((byte3 & 0x20) == 0x20);//第12个字节,bit5
                    // A set bit means the device runs 12-hour time, so use24 is stored as the
                    // inverse of this bit.
                    boolean isBit6 = (byte3 & 0x40) == 0x40;//0表示24小时制
                    //设备内置的时间制式，这里将数据保存
                    TimeformatEntity entity = SharedPrefereceTimeformat.read();
                    if (null == entity) {
                        entity = new TimeformatEntity();
                    }
                    if (isBit6) {
                        entity.setUse24(false);
                        NpLog.logAndSave("设备内置使用12小时制");
                    } else {
                        entity.setUse24(true);
                        NpLog.logAndSave("设备内置使用24小时制");
                    }
                    SharedPrefereceTimeformat.save(entity);
                    devInfoEntity.setSupportNumberAdd((byte3 & 0x80) == 0x80);//第12个字节,bit7

                    int byte4 = BleUtil.byte2IntLR(backData[indexData++]);//第13个字节
                    devInfoEntity.setSupportContacts((byte4 & 0x01) == 0x01);//第13个字节,bit0
                    devInfoEntity.setSupportAudioName((byte4 & 0x02) == 0x02);//第13个字节,bit1
                    devInfoEntity.setSupportAlipay((byte4 & 0x08) == 0x08);//第13个字节,bit3
                    devInfoEntity.setSupportWechatPay((byte4 & 0x10) == 0x10);//第13个字节,bit4

                    // Offset 14 is the last byte this parser reads; anything after it is ignored.
                    int hardCode = BleUtil.byte2IntLR(backData[indexData++]);//第14个字节
                    devInfoEntity.setHardwareCode(hardCode);
                } catch (Exception e) {
                    NpLog.logAndSave("功能列表解析有异常，数据长度不够");
                }
            }
        }
        return devInfoEntity;
    }

    /**
     * 久坐提醒配置
     * @return
     */
    public static LongSitEntity getLongSit(byte[] backData) {
        LongSitEntity longSitEntity = new LongSitEntity();
        // Only the value 1 enables the reminder and any other value disables it; the duration byte
        // is passed through unscaled.
        longSitEntity.setBoolLongSitEnable(BleUtil.byte2IntLR(backData[6]) == 1);//第6个字节
        longSitEntity.setIntLongSitDuration(BleUtil.byte2IntLR(backData[7]) );//第7个字节
        return longSitEntity;
    }

    /**
     * 饮水提醒
     * @param backData
     * @return
     */
    public static DrinkWaterEntity getDrinkWater(byte[] backData) {
        DrinkWaterEntity drinkWaterEntity = new DrinkWaterEntity();
        // Uses the same layout as the sedentary reminder: the enable flag at offset 6, where only
        // 1 counts as on, and the interval at offset 7.
        drinkWaterEntity.setBoolEnable(BleUtil.byte2IntLR(backData[6]) == 1);//第6个字节
        drinkWaterEntity.setIntDuration( BleUtil.byte2IntLR(backData[7]));//第7个字节
        return drinkWaterEntity;
    }

}
