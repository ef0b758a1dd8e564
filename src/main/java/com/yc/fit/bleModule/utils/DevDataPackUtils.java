/*
 * Builds the byte frames that the app sends to a BLE wearable, plus two helpers that pick a
 * language code and decide whether a firmware upgrade applies. Each frame builder allocates a
 * fixed-size array and fills its payload from index 5 onward. It then calls setDateHeaderAndLen,
 * which writes 0xAB, a big-endian length equal to the array size minus 3, and a two-byte command
 * code into bytes 0 to 4. createPushMessage instead cuts a UTF-8 string into 20-byte packets, each
 * with a fixed 8-byte header and space padding. The only state the methods share is the static
 * date formatter and the packet chunk size.
 */
package com.yc.fit.bleModule.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yc.fit.BaseCfg;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.AgeUtils;
import com.yc.fit.utils.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ixnebex.runchinaup.util.log.LogUtil;

import ycble.runchinaup.util.BleUtil;

public class DevDataPackUtils implements BleSomeCfg {
    /**
     * The class is a static utility, so the private constructor keeps it from being instantiated.
     */
    private DevDataPackUtils() {
    }

    /**
     * The dash-separated pattern lets getSystemTime split the text into exactly six numeric
     * fields, from year to second, in the default time zone.
     */
    private static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * The frame is 14 bytes long, so its header length is 11. Byte 6 is 0xFF, the year is a 16-bit
     * big-endian value in bytes 7 and 8, and month, day, hour, minute and second take one byte
     * each in bytes 9 to 13.
     */
    public static byte[] getSystemTime() {
        byte[] data = new byte[14];
        // Byte.MIN_VALUE is the bit pattern 0x80, the same marker other builders write literally
        // at byte 5.
        data[5] = Byte.MIN_VALUE;
        data[6] = (byte) 0xff;
        String now = yyyyMMddHHmmssSmp.format(new Date(System.currentTimeMillis()));
        LogUtil.e("debug===年月日的时间戳==>" + now);
        String[] realTime = now.split("-");
        int year = Integer.valueOf(realTime[0]);
        data[7] = (byte) ((year & 0xff00) >> 8);
        data[8] = (byte) (year & 0x00ff);

        int index = 9;
        // Starting at field 1 skips the year, which is already written. The five remaining fields
        // land at indices 9 to 13, which exactly fills the 14-byte array.
        for (int i = 1; i < realTime.length; i++, index++) {
            data[index] = (byte) Integer.valueOf(realTime[i]).intValue();
        }
        setDateHeaderAndLen(data, 0xFF22);
        return data;
    }


    /**
     * The heart rate, blood oxygen and blood pressure builders all use command 0xFF02. Byte 5
     * selects the measurement (0x09, 0x11 or 0x21) and byte 6 is 1 to start or 0 to stop, giving
     * the frame AB 00 04 FF 02 09 01 for starting a heart rate measurement.
     */
    public static byte[] controlMeasureHr(boolean doMeasure) {
        byte[] data = new byte[7];
        data[5] = 0x09;
        data[6] = (byte) (doMeasure ? 1 : 0);
        setDateHeaderAndLen(data, 0xFF02);
        return data;
    }

    public static byte[] controlMeasureOx(boolean doMeasure) {
        byte[] data = new byte[7];
        data[5] = 0x11;
        data[6] = (byte) (doMeasure ? 1 : 0);
        setDateHeaderAndLen(data, 0xFF02);
        return data;
    }

    public static byte[] controlMeasureBlood(boolean doMeasure) {
        byte[] data = new byte[7];
        data[5] = 0x21;
        data[6] = (byte) (doMeasure ? 1 : 0);
        setDateHeaderAndLen(data, 0xFF02);
        return data;
    }

    public static byte[] updateImageMode(int mode, int type) {

        byte[] data = new byte[7];
        data[5] = (byte) mode;

        // The header touches only bytes 0 to 4, so writing byte 6 after it gives the same result
        // as writing it before.
        setDateHeaderAndLen(data, 0xFF33);
        data[6] = (byte) type;
        return data;
    }

    public static byte[] setDevUICfg(DevUISettingEntity devUISettingEntity) {
        byte[] data = new byte[10];
        // With no settings entity, the frame carries the fallback values 0, 0, 0, 1, 1 in bytes 5
        // to 9.
        if (devUISettingEntity == null) {
            data[5] = (byte) 0;
            data[6] = (byte) 0;
            data[7] = (byte) 0;
            data[8] = (byte) 1;
            data[9] = (byte) 1;
        } else {
            data[5] = (byte) ((devUISettingEntity.isChooseImage() ? 1 : 0));
            data[6] = (byte) (devUISettingEntity.getTextColor());
            data[7] = (byte) (devUISettingEntity.getTimePosition());
            data[8] = (byte) (devUISettingEntity.getTimeTopContent());
            data[9] = (byte) (devUISettingEntity.getTimeBottomContent());
        }
        setDateHeaderAndLen(data, 0xFF32);
        return data;
    }

    public static byte[] switchDevDialUI(UIModeStyle index) {


        byte[] data = new byte[6];
        // Only the low 8 bits of the style's type reach the device.
        data[5] = (byte) (index.getType());

        setDateHeaderAndLen(data, 0xFF29);
        return data;
    }

    public static byte[] getDeviceBattery() {
        byte[] data = new byte[6];
        data[5] = (byte) 0x80;

        setDateHeaderAndLen(data, 0xFF20);
        return data;
    }

    public static byte[] packWeatherInfo(WeatherEntity todayWeather, WeatherEntity tomorrowWeather) {
        LogUtil.e("今天天气:" + new Gson().toJson(todayWeather));
        LogUtil.e("明天天气:" + new Gson().toJson(tomorrowWeather));
        byte[] data = new byte[12];
        data[5] = 0;
        // The temperature strings must parse as integers, or Integer.valueOf throws
        // NumberFormatException.
        int todayTemp = Integer.valueOf(todayWeather.getTemperature());
        // Temperatures use sign-magnitude encoding: bit 7 is set for values above zero and the
        // magnitude sits in the low bits. For example, 25 becomes 0x99, while -5 becomes 0x05 and
        // 0 becomes 0x00.
        int todayFlag = todayTemp > 0 ? 1 : 0;
        todayTemp = Math.abs(todayTemp);
        todayTemp = todayTemp | (todayFlag << 7);
        data[6] = (byte) todayTemp;
        data[7] = (byte) getWeatherCode(todayWeather.getWeatherCode());

        if (tomorrowWeather == null) {
            return data;
        }
        // Tomorrow's minimum and maximum use the same sign-magnitude encoding in bytes 8 and 9,
        // its weather code goes in byte 10, and byte 11 stays zero.
        int minTemp = Integer.valueOf(tomorrowWeather.getMinTemperature());
        int minFlag = minTemp > 0 ? 1 : 0;
        minTemp = Math.abs(minTemp);
        minTemp = minTemp | (minFlag << 7);
        data[8] = (byte) minTemp;
        int maxTemp = Integer.valueOf(tomorrowWeather.getMaxTemperature());
        int maxFlag = maxTemp > 0 ? 1 : 0;
        maxTemp = Math.abs(maxTemp);
        maxTemp = maxTemp | (maxFlag << 7);
        data[9] = (byte) maxTemp;

        data[10] = (byte) getWeatherCode(tomorrowWeather.getWeatherCode());
        setDateHeaderAndLen(data, 0xFF27);
        return data;
    }

    public static byte[] getDeviceInfo() {
        byte[] data = new byte[5];
        // This frame has no payload: a 5-byte array yields AB 00 02 FF 21.
        setDateHeaderAndLen(data, 0xFF21);
        return data;
    }

    public static byte[] controlAllDayMeasureHr(boolean open) {
        /** 全天心率开关: 01 开 / 00 关*/
        byte[] data = new byte[6];
        data[5] = (byte) ((open ? 1 : 0));

        setDateHeaderAndLen(data, 0xFF2A);
        return data;
    }

    /**
     * 操作睡眠监测
     *
     * @param open 开/关
     */
    public static byte[] controlSleepMonitor(boolean open) {
        // Byte 5 is 0x80 here, while syncSleepData sends the same command 0xFF0B with 0x81. Byte 5
        // therefore tells the two requests apart.
        byte[] data = new byte[7];
        data[5] = (byte) 0x80;
        data[6] = (byte) (open ? 1 : 0);

        setDateHeaderAndLen(data, 0xFF0B);
        return data;
    }

    public static byte[] packUserInfo(UserBean userBean) {
        LogUtil.e("debug==userBean:" + userBean.toString());
        LogUtil.e("dbeug==age:" + AgeUtils.getAgeFromBirthTime(userBean.getBirthday()));
        byte[] data = new byte[17];
        data[5] = Byte.MIN_VALUE;
        // Step length, age and height are each truncated to one byte, so only values from 0 to 255
        // survive unchanged.
        data[6] = (byte) Integer.valueOf(userBean.getStepLength()).intValue();
        data[7] = (byte) AgeUtils.getAgeFromBirthTime(userBean.getBirthday());
        /** 身高*/
        data[8] = (byte) Integer.valueOf(userBean.getHeight()).intValue();

        /** 性别*/
        data[9] = (byte) userBean.getSex();

        /** 体重*/

        int weigh = Integer.valueOf(userBean.getWeigh());
        // Weight is sent as a 16-bit big-endian value in bytes 10 and 11, and bytes 12 and 13 are
        // left zero.
        data[10] = (byte) ((weigh & 0xff00) >> 8);
        data[11] = (byte) (weigh & 0x00ff);

        // The daily step goal is read from preferences and falls back to "8000" when unset. It is
        // sent as a 24-bit big-endian value, so 8000 (0x1F40) becomes 00 1F 40 in bytes 14 to 16.
        int stepCount = Integer.valueOf(PreferencesUtils.getInstance().getString("sportsTargetValue", "8000")).intValue();
        data[14] = (byte) ((stepCount & 0x00ff0000) >> 16);
        data[15] = (byte) ((stepCount & 0x0000ff00) >> 8);
        data[16] = (byte) (stepCount & 0x000000ff);
        setDateHeaderAndLen(data, 0xFF0F);
        return data;

    }

    public static byte[] syncSleepData() {
        byte[] data = new byte[6];
        data[5] = (byte) 0x81;

        setDateHeaderAndLen(data, 0xFF0B);
        return data;
    }

    public static byte[] getFindDevice() {
        byte[] data = new byte[6];
        data[5] = (byte) 0x80;

        setDateHeaderAndLen(data, 0xFF2C);
        return data;
    }

    public static byte[] resetSys() {
        byte[] data = new byte[6];
        data[5] = (byte) 0x80;

        setDateHeaderAndLen(data, 0xFF26);
        return data;
    }

    public static byte[] messagePushSet(MessageRemindEntity remindEntity) {
        byte[] data = new byte[18];
        // Thirteen one-byte flags fill bytes 5 to 17 in a fixed order. Each flag is 1 when that
        // notification source is enabled and 0 when it is not.
        data[5] = (byte) ((remindEntity.isBoolEnableCall() ? 1 : 0));
        data[6] = (byte) ((remindEntity.isBoolEnableMessage() ? 1 : 0));
        data[7] = (byte) ((remindEntity.isBoolEnableWecaht() ? 1 : 0));
        data[8] = (byte) ((remindEntity.isBoolEnableQQ() ? 1 : 0));
        data[9] = (byte) ((remindEntity.isBoolEnableWhatsApp() ? 1 : 0));
        data[10] = (byte) ((remindEntity.isBoolEnableFacebook() ? 1 : 0));
        data[11] = (byte) ((remindEntity.isBoolEnableTwitter() ? 1 : 0));
        data[12] = (byte) ((remindEntity.isBoolEnableLine() ? 1 : 0));
        data[13] = (byte) ((remindEntity.isBoolEnableVK() ? 1 : 0));
        data[14] = (byte) ((remindEntity.isBoolEnableInstagram() ? 1 : 0));
        data[15] = (byte) ((remindEntity.isBoolEnableSina() ? 1 : 0));
        data[16] = (byte) ((remindEntity.isBoolEnableSkype() ? 1 : 0));
        data[17] = (byte) ((remindEntity.isBoolEnableOther() ? 1 : 0));
        setDateHeaderAndLen(data, 0xFF0C);
        return data;
    }

    public static byte[] longSitSet(LongSitEntity longSitEntity) {
        byte[] data = new byte[8];
        data[5] = (byte) (0x80);
        data[6] = (byte) (longSitEntity.isBoolLongSitEnable() ? 1 : 0);
        // The sit-reminder duration is cast to one byte, so values above 255 wrap.
        data[7] = (byte) (longSitEntity.getIntLongSitDuration());
        setDateHeaderAndLen(data, 0xFF10);
        return data;
    }

    public static byte[] notRemindSet(NotRemindEntity notRemindEntity) {
        byte[] data = new byte[11];
        data[5] = (byte) (0x80);
        // The payload is an enable flag followed by start hour, start minute, end hour and end
        // minute. handLight uses the same layout under command 0xFF12.
        data[6] = (byte) (notRemindEntity.isBoolNotRemindEnable() ? 1 : 0);
        data[7] = (byte) (notRemindEntity.getIntNotRemindStartHour());
        data[8] = (byte) (notRemindEntity.getIntNotRemindStartMinute());
        data[9] = (byte) (notRemindEntity.getIntNotRemindEndHour());
        data[10] = (byte) (notRemindEntity.getIntNotRemindEndMinute());
        setDateHeaderAndLen(data, 0xFF11);
        return data;
    }

    public static byte[] handLight(HandLightEntity handLightEntity) {
        byte[] data = new byte[11];
        data[5] = (byte) (0x80);
        data[6] = (byte) (handLightEntity.isBoolHandLightEnable() ? 1 : 0);
        data[7] = (byte) (handLightEntity.getIntNotRemindStartHour());
        data[8] = (byte) (handLightEntity.getIntNotRemindStartMinute());
        data[9] = (byte) (handLightEntity.getIntNotRemindEndHour());
        data[10] = (byte) (handLightEntity.getIntNotRemindEndMinute());
        setDateHeaderAndLen(data, 0xFF12);
        return data;
    }

    public static byte[] openOrCloseCamera(boolean cameraOperate) {
        byte[] data = new byte[7];
        data[5] = (byte) (0x80);
        data[6] = (byte) (cameraOperate ? 1 : 0);
        setDateHeaderAndLen(data, 0xFF14);
        return data;
    }

    public static byte[] syncDataStep() {
        byte[] data = new byte[6];
        data[5] = (byte) 0x08;

        setDateHeaderAndLen(data, 0xFF0A);
        return data;
    }

    public static byte[] deleteAllDayHrDate() {
        byte[] data = new byte[6];
        data[5] = (byte) (0xff);

        setDateHeaderAndLen(data, 0xFF2B);
        return data;
    }

    public static byte[] syncPhoneSysLanguage() {
        byte[] data = new byte[7];
        data[5] = (byte) (0x80);
        // getLanguage supplies the one-byte language code derived from the default locale.
        data[6] = (byte) getLanguage();
        setDateHeaderAndLen(data, 0xFF18);
        return data;
    }

    public static byte[] setClock(int clockNumber, DevClockEntity phoneClockEntity) {
        byte[] data = new byte[11];
        data[5] = Byte.MIN_VALUE;
        // The caller-supplied alarm slot number is sent as-is in byte 6.
        data[6] = (byte) (clockNumber);
        /** 开关*/
        data[7] = (byte) (phoneClockEntity.isEnable() ? 1 : 0);
        /** 时*/
        data[8] = (byte) phoneClockEntity.getStartHour();
        /** 分*/
        data[9] = (byte) phoneClockEntity.getStartMinute();
        /** 重复周期*/
        data[10] = (byte) BleUtil.bin2Int(BleUtil.week2Bit(phoneClockEntity.getCycle()));
        // Before this call, the repeat cycle is turned into a bit string by BleUtil.week2Bit and
        // then into an int by bin2Int, and it travels in the single byte 10.
        setDateHeaderAndLen(data, 0xFF0E);
        return data;
    }

    public static byte[] setWeatherCfg(DevUnitEntity unitEntity) {
        byte[] data = new byte[7];
        // A null entity is replaced by a fresh default DevUnitEntity, so the frame is always
        // built.
        if (unitEntity == null) {
            unitEntity = new DevUnitEntity();
        }
        data[5] = (byte) (unitEntity.isShowWeather() ? 1 : 0);
        // Any temperature unit other than 0 is sent as 1.
        if (unitEntity.getIntUnitTemp() == 0) {
            data[6] = 0;
        } else {
            data[6] = 1;
        }
        setDateHeaderAndLen(data, 0xFF31);
        return data;

    }

    /** 小包承载的内容字节数: 20 字节的包减去 8 字节的标头*/
    static int smallPackageByteCount = 20 - 2 - 6;

    /** <font color='#048DC4'>【重要】</font> 推送消息到设备 */
    public static ArrayList<byte[]> createPushMessage(byte cmd, String message) throws UnsupportedEncodingException {
        /* 需要推送的内容字节*/
        byte[] contentBytes = message.getBytes("utf-8");

        /* 需要发送多少个小包*/
        int smallPackageCount;
        // The packet count is the content length divided by 12 payload bytes, rounded up. For
        // example, 30 bytes gives 2 remainder 6, so 3 packets, while 24 bytes gives exactly 2. An
        // empty message gives 0 packets and an empty list.
        int contentBytesLen = contentBytes.length;
        if (contentBytesLen % smallPackageByteCount == 0) {
            smallPackageCount = contentBytesLen / smallPackageByteCount +
                    0;
        } else {
            smallPackageCount = contentBytesLen / smallPackageByteCount +
                    1;
        }

        /* 存放需要发送的所有小包的指令*/
        ArrayList<byte[]> push = new ArrayList<>(smallPackageCount);
        for (int i = 0; i < smallPackageCount; i++) {
            /* 创建 长度一致的小包指令*/
            byte[] data = createByte();
            // The fixed header matches what setDateHeaderAndLen would write for a 20-byte frame:
            // length 0x11 (20 - 3 = 17) and command 0xFF0D.
            data[0] = (byte) 0xAB;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x11;
            data[3] = (byte) 0xff;
            data[4] = (byte) 0x0d;
            // Byte 6 holds the total packet count and byte 7 the 1-based packet index, so the
            // receiver can reassemble the parts. Counts above 255 wrap when cast to a byte.
            data[5] = cmd;
            data[6] = (byte) smallPackageCount;
            data[7] = (byte) (i + 1);

            // The remaining length is checked before it is reduced. With 30 bytes, the loop copies
            // 12, 12 and then 6 as contentBytesLen goes 30, 18, 6, and the unused tail of the last
            // packet keeps the 0x20 padding.
            int currentCopyLen = smallPackageByteCount;
            if (contentBytesLen < smallPackageByteCount) {
                /** 如果剩余的长度 小于一个小包承载的内容长度*/
                currentCopyLen = contentBytesLen;
            }
            /* 从第 8 字节开始存放内容*/
            System.arraycopy(contentBytes, i * smallPackageByteCount, data,
                    8, currentCopyLen);
            /* 启动下一个小包传输时  剩余未传输的内容减去 已经开始传输的内容长度*/
            contentBytesLen -= smallPackageByteCount;

            push.add(data);

        }


        return push;
    }

    /**
     * Every 20-byte packet starts filled with 0x20 (an ASCII space), so bytes past the copied
     * content are spaces rather than zeros.
     */
    private static byte[] createByte() {
        byte[] bytes = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0x20;
        }
        return bytes;
    }

    /**
     * The array must hold at least 5 bytes. The length field excludes the marker and the two
     * length bytes themselves, so a 7-byte frame with command 0xFF02 starts AB 00 04 FF 02.
     */
    private static void setDateHeaderAndLen(byte[] data, int cmdString) {
        data[0] = (byte) 0xAB;
        int length = data.length - 3;
        int x = length & 0x0000ff00;
        x >>= 8;
        data[1] = (byte) x;
        data[2] = (byte) (length & 0x000000ff);
        int result = cmdString & 0x0000ff00;
        result >>= 8;
        data[3] = (byte) (result);
        data[4] = (byte) (cmdString & 0x000000ff);
    }

    public static int getLanguage() {
        int LANGUAGE_CHINESETRADITIONAL = 4;
        // Locale.toString yields text such as "zh_CN" or "zh_TW_#Hant". Any string containing "zh"
        // is matched as Chinese before the other prefixes are checked.
        String country = Locale.getDefault().toString();
        LogUtil.e("debug====locale==>" + country);
        if (country.contains("zh")) {
            // Mainland locales and those with the Hans script map to 1, and every other Chinese
            // variant maps to 2.
            if (country.startsWith("zh_CN") || country.contains("#Hans")) {
                LANGUAGE_CHINESETRADITIONAL = 1;
            } else {
                LANGUAGE_CHINESETRADITIONAL = 2;
            }
        } else if (country.startsWith("ja_")) {
            return 4;
        } else if (country.startsWith("de_")) {
            return 5;
        } else if (country.startsWith("it_")) {
            return 6;
        } else if (country.startsWith("es_")) {
            return 7;
        } else if (country.startsWith("ru_")) {
            return 8;
        } else if (country.startsWith("nl_")) {
            return 9;
        } else if (country.startsWith("th_")) {
            return 10;
        } else if (country.startsWith("fr_")) {
            return 11;
        } else if (country.startsWith("pt_")) {
            return 12;
        }  else {
            // Every locale not listed above maps to 3.
            LANGUAGE_CHINESETRADITIONAL = 3;
        }

        return LANGUAGE_CHINESETRADITIONAL;

    }

    /**
     * 将天气接口的 code 转换为设备使用的天气状态码
     */

    private static int getWeatherCode(String weatherCodeStr) {
        // The switch maps the weather service's code strings into four device states. "0" and "2"
        // give 1, "4" and "6" to "8" give 2, "9" to "11" give 3, and anything else gives 0. A null
        // code throws NullPointerException, because a string switch calls hashCode.
        switch (weatherCodeStr) {
            case "0":
            case "2":
                return 1;
            case "4":
            case "6":
            case "7":
            case "8":
                return 2;
            case "9":
            case "10":
            case "11":
                return 3;
            default:
                return 0;
        }

    }




    public static boolean isCanOTA(String localVersion, String netVersionCode) {
        /** 本地版本号*/
        LogUtil.e("debug==>log==>1");
        // A null or empty version on either side means no upgrade is offered.
        if (TextUtils.isEmpty(localVersion)) {
            return false;
        }
        LogUtil.e("debug==>log==>2");
        /** 网络版本号*/
        if (TextUtils.isEmpty(netVersionCode)) {
            return false;
        }
        LogUtil.e("debug==>log==>3");
        LogUtil.e("debug===localVersion==" + localVersion);
        LogUtil.e("debug===netVersion==" + netVersionCode);
        // Removing the dots turns each version into one integer before comparing. For example,
        // "1.2.3" becomes 123 and "1.2.10" becomes 1210, so the second counts as newer. Text that
        // is not numeric throws NumberFormatException.
        localVersion = localVersion.replace(".", "");
        netVersionCode = netVersionCode.replace(".", "");
        int localVersionCode = Integer.valueOf(localVersion);
        int newVersionCode = Integer.valueOf(netVersionCode);
        // The BaseCfg flag decides whether an equal version also allows the upgrade (>=) or only a
        // strictly higher one does (>).
        if (BaseCfg.isAllowSameVersionOTA) {
            return newVersionCode >= localVersionCode;
        }else {
            return newVersionCode > localVersionCode;
        }

    }

}
