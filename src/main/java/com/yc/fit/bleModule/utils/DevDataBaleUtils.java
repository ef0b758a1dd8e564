/*
 * Builds the byte frames the app writes to a Bluetooth wearable, plus helpers for the phone
 * language and firmware version checks. Each builder allocates an array with five header bytes
 * reserved and fills its payload from index 5. It then calls setDateHeaderAndLen, which stamps the
 * 0xAB marker, a two-byte length and a two-byte command code. Most builders return one frame.
 * createPushMessage returns several fixed 20-byte frames joined into one array, and createContacts
 * returns a list of 20-byte frames. The class keeps no state beyond the shared timestamp format
 * and the push chunk size.
 */
package com.yc.fit.bleModule.utils;

import android.text.TextUtils;

import com.mivavio.libcontacts.bean.ContactBean;
import com.yc.fit.BaseCfg;
import com.yc.fit.activity.device.entity.DevUISettingEntity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.imageTransport.UIModeStyle;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;
import com.yc.fit.user.UserBean;
import com.yc.fit.utils.AgeUtils;
import com.yc.fit.utils.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

/**
 * Holds only static builders. Every frame follows the layout [0xAB, lenHi, lenLo, cmdHi, cmdLo,
 * payload...], where len counts every byte after the first three.
 */
public class DevDataBaleUtils implements BleSomeCfg {

    /**
     * Shared by getSystemTime, which splits the formatted text on '-' into six numeric fields.
     */
    private static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Private so the class is only used through its static methods.
     */
    private DevDataBaleUtils() {

    }

    /**
     * 同步系统时间
     */
    public static byte[] getSystemTime() {
        // 14 bytes: the header, two fixed bytes 0x80 and 0xFF, a two-byte year, then month, day,
        // hour, minute and second.
        byte[] bs = new byte[5 + 9];
        bs[5] = (byte) 0x80;
        bs[6] = (byte) 0xFF;
        String dateTimeNowStr = yyyyMMddHHmmssSmp.format(new Date());
        NpLog.log("debug===年月日的时间戳==>" + dateTimeNowStr);
        String[] split = dateTimeNowStr.split("-");
        int y = Integer.valueOf(split[0]);
        // The year goes out big-endian, so 2024 (0x07E8) becomes 0x07 at index 7 and 0xE8 at index
        // 8.
        int y1 = (y & 0xFF00) >> 8;
        int y2 = y & 0x00ff;
        bs[7] = (byte) y1;
        bs[8] = (byte) y2;
        int index = 9;
        // Walks split[1..5] (month to second) into indexes 9..13, which fills the array exactly.
        for (int i = 1; i < split.length; i++) {
            bs[index++] = (byte) Integer.valueOf(split[i]).intValue();
        }
        // Length field becomes 14 - 3 = 11 (0x00 0x0B).
        setDateHeaderAndLen(bs, 0xFF22);
        return bs;
    }

    /**
     * 控制心率测量
     */
    public static byte[] controlMeasureHr(boolean isOpen) {
        byte[] bs = new byte[5 + 2];
        // All three measurement builders share command 0xFF02; byte 5 selects the measurement
        // (0x09 here), and byte 6 is 1 to start and 0 to stop.
        bs[5] = (byte) 0x09;
        bs[6] = (byte) (isOpen ? 1 : 0);
        setDateHeaderAndLen(bs, 0xFF02);
        return bs;
    }

    /**
     * 控制血氧测量
     */
    public static byte[] controlMeasureOx(boolean isOpen) {
        byte[] bs = new byte[5 + 2];
        // Sub-code 0x11 under the shared 0xFF02 command.
        bs[5] = (byte) 0x11;
        bs[6] = (byte) (isOpen ? 1 : 0);
        setDateHeaderAndLen(bs, 0xFF02);
        return bs;
    }

    /**
     * 控制血压测量
     */
    public static byte[] controlMeasureBlood(boolean isOpen) {
        byte[] bs = new byte[5 + 2];
        // Sub-code 0x21 under the shared 0xFF02 command.
        bs[5] = (byte) 0x21;
        bs[6] = (byte) (isOpen ? 1 : 0);
        setDateHeaderAndLen(bs, 0xFF02);
        return bs;
    }

    /**
     * 更新底座类型
     */
    public static byte[] updateImageMode(int style, int status) {
//        style   0x00:老底座布局  0x01:中国移动底座   0x02:供电局底座
//        status  0x00:去掉底座    0x01:展示底座
        byte[] bs = new byte[5 + 3];
        // The frame has three payload bytes, but only two are set; byte 7 stays 0.
        bs[5] = (byte) style;
        bs[6] = (byte) status;
        setDateHeaderAndLen(bs, 0xFF33);
        return bs;
    }

    /**
     * 更新货币类型
     * parameter： type
     * 0x00：人民币
     * 0x01：港元
     * 0x02：欧元
     * 0x03：美元
     * status: 0:  0x00
     * 1: 0x01
     * 2: 0x02
     * 3:  0x03
     */
    public static byte[] updateMoneyMode(int type, int status) {
        byte[] bs = new byte[5 + 4];
        // Shares command 0xFF33 with updateImageMode. Here byte 6 is fixed at 0x03 and the status
        // moves to byte 7.
        bs[5] = (byte) type;
        bs[6] = (byte) 0x03;
        bs[7] = (byte) status;
        setDateHeaderAndLen(bs, 0xFF33);
        return bs;
    }

    /**
     * 自定义表盘设置
     */
    public static byte[] setDevUICfg(DevUISettingEntity isBean) {
        byte[] bs = new byte[5 + 5];
        // With no settings, the default payload 0,0,0,1,1 is sent instead of failing.
        if (null == isBean) {
            bs[5] = (byte) 0;
            bs[6] = (byte) 0;
            bs[7] = (byte) 0;
            bs[8] = (byte) 1;
            bs[9] = (byte) 1;
        } else {
            bs[5] = (byte) (isBean.isChooseImage() ? 0x1 : 0x00);
            bs[6] = (byte) isBean.getTextColor();
            bs[7] = (byte) isBean.getTimePosition();//0 居中    1 偏上    2 偏下
            bs[8] = (byte) isBean.getTimeTopContent();//0 年 月  1 年 月 周  2 年 月 日 周
            bs[9] = (byte) isBean.getTimeBottomContent();//0 文字  1 步数  2 距离  3 卡路里 4心率
        }

        setDateHeaderAndLen(bs, 0xFF32);
        return bs;
    }

    /**
     * 切换表盘
     * parameter：type==0 （正常表盘）
     * type==1 （自定义一）
     * type==2 （自定义二）
     * type==3 （自定义三）
     * type==4 （分割表盘）
     * notes：
     * 表盘切换
     */
    public static byte[] switchDevDialUI(UIModeStyle uIModeStyle) {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // A single payload byte taken from the style's type; a null style throws
        // NullPointerException.
        bs[5] = (byte) uIModeStyle.getType();

        setDateHeaderAndLen(bs, 0xFF29);
        return bs;
    }

    /**
     * 获取设备电量
     */
    public static byte[] getDeviceBattery() {
        byte[] bs = new byte[5 + 1];
        // The only payload byte is the fixed 0x80.
        bs[5] = (byte) 0x80;
        setDateHeaderAndLen(bs, 0xFF20);
        return bs;
    }

    /**
     * 将天气信息打包
     */
    public static byte[] packWeatherInfo(WeatherEntity todayWeatherEntity, WeatherEntity futureWeatherEntity) {
        //  天气类型:
        //  0x00-晴天  01-多云  02-阴天  03-小雨 04-中雨 05-大雨 06-暴雨 07-雪花天气 08-雷电天气 09-雨夹雪 0A-恶劣天气 0B-未知
        //  当前温度: 温度范围 0x00-0x7F -127 ~ +127 摄氏度
        //  最低温度: 温度范围 0x00-0x7F -127 ~ +127 摄氏度
        //  最高温度: 温度范围 0x00-0x7F -127 ~ +127 摄氏度
        byte[] bs = new byte[5 + 6];
        // Byte 5 is always 0. The current temperature goes to byte 6 and today's weather code to
        // byte 7.
        bs[5] = 0x00;
        // Sign-magnitude encoding: bit 7 is set for temperatures above zero and the low bits hold
        // the absolute value. So 23 becomes 0x80|23 = 0x97, -5 becomes 0x05, and 0 becomes 0x00.
        // Non-numeric text throws NumberFormatException.
        boolean isRecoverableFlush = Integer.valueOf(todayWeatherEntity.getTemperature()) > 0;
        int i = isRecoverableFlush ? 1 << 7 : 0 << 7;
        int xx = i | Math.abs(Integer.valueOf(todayWeatherEntity.getTemperature()));
        bs[6] = (byte) xx;
        int weatherCode = Integer.valueOf(todayWeatherEntity.getWeatherCode()).intValue();
        bs[7] = (byte) weatherCode;
        //有未来的天气，就添加
        if (null != futureWeatherEntity) {

            // The forecast minimum and maximum use the same sign-magnitude encoding as the current
            // temperature.
            isRecoverableFlush = Integer.valueOf(futureWeatherEntity.getMinTemperature()) > 0;
            i = isRecoverableFlush ? 1 << 7 : 0 << 7;
            xx = i | Math.abs(Integer.valueOf(futureWeatherEntity.getMinTemperature()));
            bs[8] = (byte) xx;

            isRecoverableFlush = Integer.valueOf(futureWeatherEntity.getMaxTemperature()) > 0;
            i = isRecoverableFlush ? 1 << 7 : 0 << 7;
            xx = i | Math.abs(Integer.valueOf(futureWeatherEntity.getMaxTemperature()));
            bs[9] = (byte) xx;

            weatherCode = Integer.valueOf(futureWeatherEntity.getWeatherCode()).intValue();
            bs[10] = (byte) weatherCode;
        }
        setDateHeaderAndLen(bs, 0xFF27);
        return bs;
    }

    /**
     * 获取设备名称和版本号等基本信息
     */
    public static byte[] getDeviceInfo() {
        // Header-only request; its length field is 2, covering just the command code.
        byte[] bs = new byte[5 + 0];
        setDateHeaderAndLen(bs, 0xFF21);
        return bs;
    }

    /**
     * 控制全天心率测量开关
     * 00h:关闭测量
     * 01h:定时测量
     * 02h:实时测量
     */
    public static byte[] controlAllDayMeasureHr(boolean isOpen) {

        byte[] bs = new byte[5 + 1];
        // Only "off" (0) or "timed" (1) can be sent from here.
        bs[5] = (byte) (isOpen ? 1 : 0);

        setDateHeaderAndLen(bs, 0xFF2A);
        return bs;
    }

    /**
     * 控制睡眠检测
     */
    public static byte[] controlSleepMonitor(boolean isOpen) {
        int len = 1;
        byte[] bs = new byte[5 + len + 1];
        // Command 0xFF0B is also used by syncSleepData (0x81) and syncSleepHistoryData (0x88).
        // Byte 5 selects the operation, and 0x80 here carries the on/off flag in byte 6.
        bs[5] = (byte) 0x80;
        bs[6] = (byte) (isOpen ? 1 : 0);
        setDateHeaderAndLen(bs, 0xFF0B);
        return bs;
    }

    /**
     * 设置用户基础信息
     */
    public static byte[] packUserInfo(UserBean userBean) {
        //步长
        //年龄
        //身高
        //性别
        //体重
        //运动目标  3
        NpLog.log("debug==userBean:" + userBean.toString());
        // Age is derived from the stored birthday rather than stored directly.
        int age = AgeUtils.getAgeFromBirthTime(userBean.getBirthday());
        NpLog.log("dbeug==age:" + age);
        // 17 bytes, so the length field is 14. Bytes 12 and 13 are left 0.
        byte[] packageParameter = new byte[5 + 12];
        //  0x1A-0x30 正常范围0x80（运动）
        packageParameter[5] = (byte) 0x80;
        //步长：
        // 值的范围在10～80厘米之间 ，传进来的数据为 0 的话请保持当前设备的步长不变。
        int d = Integer.valueOf(userBean.getStepLength()).intValue();
        // Step length, age and height are each sent as one byte, so values above 255 keep only
        // their low 8 bits.
        packageParameter[6] = (byte) d;
        //  用户年龄
        packageParameter[7] = (byte) age;
        //  用户身高: 身高范围：0～250cm，值为 0 的时候保持原有身高不变
        int b = Integer.valueOf(userBean.getHeight());
        packageParameter[8] = (byte) (b);//身高
        //  用户的性别   0x00：表示女性设置., 0x01：表示男性设置.
        packageParameter[9] = (byte) userBean.getSex();
        //  用户体重范围  50～1200 ( 0.5 kg～120 kg), 值为 0 的时候保持设备固有体重不变   从5KG开始, 即1200等于 120KG = 2f58
        int c = Integer.valueOf(userBean.getWeigh());
        // Weight goes out as a 16-bit big-endian value, so 650 (0x028A) becomes 0x02, 0x8A.
        b = (c & 0xFF00) >> 8;
        packageParameter[10] = (byte) (b);//体重高位
        b = (c & 0x00FF);
        packageParameter[11] = (byte) (b);//体重低位
        //  常规睡眠时间（第12、13位）不设置
        //目标步数 默认8000

        int targetStep = Integer.valueOf(PreferencesUtils.getInstance().getString("sportsTargetValue", "8000"));
        //高位
        b = (targetStep & 0xFF0000) >> 16;
        packageParameter[14] = (byte) b;
        //中位
        b = (targetStep & 0x00FF00) >> 8;
        packageParameter[15] = (byte) b;
        //低位
        b = (targetStep & 0x0000FF);
        packageParameter[16] = (byte) b;
        setDateHeaderAndLen(packageParameter, 0xFF0F);

        return packageParameter;

    }

    /**
     * 同步睡眠数据
     */
    public static byte[] syncSleepData() {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // Same 0xFF0B command as sleep monitoring, with 0x81 selecting the sync.
        bs[5] = (byte) 0x81;
        setDateHeaderAndLen(bs, 0xFF0B);
        return bs;
    }

    /**
     * 获取睡眠历史数据
     * 0x81 睡眠详细数据  0x08睡眠总数据
     */
    public static byte[] syncSleepHistoryData() {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // Sub-code 0x88 under 0xFF0B.
        bs[5] = (byte) 0x88;
        setDateHeaderAndLen(bs, 0xFF0B);
        return bs;
    }

    /**
     * 获取全天心率历史数据
     * 01h:实时数据
     */
    public static byte[] syncHoursDataRaw() {
        int len = 2;
        byte[] bs = new byte[5 + len];
        // Two payload bytes are reserved, but only byte 5 (0x81) is set. It shares command 0xFF2A
        // with the all-day heart-rate switch and the delete request.
        bs[5] = (byte) 0x81;
        setDateHeaderAndLen(bs, 0xff2a);
        return bs;
    }

    /**
     * 寻找设备
     */
    public static byte[] getFindDevice() {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // Fixed 0x80 payload.
        bs[5] = (byte) 0x80;
        setDateHeaderAndLen(bs, 0xFF2C);
        return bs;
    }

    /**
     * 复位设备
     */
    public static byte[] resetSys() {
        byte[] bs = new byte[5 + 1];
        // Fixed 0x80 payload.
        bs[5] = (byte) 0x80;

        setDateHeaderAndLen(bs, 0xFF26);
        return bs;
    }

    /**
     * 消息推送设置
     */
    public static byte[] messagePushSet(MessageRemindEntity messageEntity) {
        int len = 13;
        // One on/off byte per notification source, 13 in total, in the fixed order bytes 5..17.
        byte[] bs = new byte[5 + len];

        bs[5] = (byte) (messageEntity.isBoolEnableCall() ? 0x01 : 0x00);//is_call
        bs[6] = (byte) (messageEntity.isBoolEnableMessage() ? 0x01 : 0x00);//is_msg_send
        bs[7] = (byte) (messageEntity.isBoolEnableWecaht() ? 0x01 : 0x00);//is_wechat
        bs[8] = (byte) (messageEntity.isBoolEnableQQ() ? 0x01 : 0x00);//is_QQ
        bs[9] = (byte) (messageEntity.isBoolEnableWhatsApp() ? 0x01 : 0x00);//is_Whatsapp
        bs[10] = (byte) (messageEntity.isBoolEnableFacebook() ? 0x01 : 0x00);//is_Facebook
        bs[11] = (byte) (messageEntity.isBoolEnableTwitter() ? 0x01 : 0x00);//is_Twitter
        bs[12] = (byte) (messageEntity.isBoolEnableLine() ? 0x01 : 0x00);//is_Line
        bs[13] = (byte) (messageEntity.isBoolEnableVK() ? 0x01 : 0x00);//is_VK
        bs[14] = (byte) (messageEntity.isBoolEnableInstagram() ? 0x01 : 0x00);//is_instagram
        bs[15] = (byte) (messageEntity.isBoolEnableSina() ? 0x01 : 0x00);//is_Sina_weibo
        bs[16] = (byte) (messageEntity.isBoolEnableSkype() ? 0x01 : 0x00);//is_Skype
        bs[17] = (byte) (messageEntity.isBoolEnableOther() ? 0x01 : 0x00);//is_other
        setDateHeaderAndLen(bs, 0xff0c);
        return bs;
    }

    /**
     * 久坐设置
     */
    public static byte[] longSitSet(LongSitEntity isBean) {
        int len = 3;
        byte[] bs = new byte[5 + len];

        bs[5] = (byte) 0x80;
        bs[6] = (byte) (isBean.isBoolLongSitEnable() ? 0x01 : 0x00);//开关
        // The duration is sent only when the reminder is on; otherwise byte 7 is forced to 0.
        if (isBean.isBoolLongSitEnable()) {
            bs[7] = (byte) isBean.getIntLongSitDuration();
        } else {
            bs[7] = (byte) 0x00;
        }

        setDateHeaderAndLen(bs, 0xFF10);
        return bs;
    }

    /**
     * 获取语音助手名称
     */
    public static byte[] getAudioName() {
        // Header-only request, like getDeviceInfo.
        byte[] bs = new byte[5 + 0];
        setDateHeaderAndLen(bs, 0xFF36);
        return bs;
    }

    /**
     * 获取语音助手蓝牙Mac地址
     */
    public static byte[] getAudioMac() {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // Fixed 0x80 payload.
        bs[5] = (byte) 0x80;

        setDateHeaderAndLen(bs, 0xFF47);
        return bs;
    }

    /**
     * 勿扰
     */
    public static byte[] notRemindSet(NotRemindEntity bean) {
        int len = 6;
        byte[] bs = new byte[5 + len];

        // Layout: 0x80, on/off, then start hour, start minute, end hour and end minute.
        bs[5] = (byte) 0x80;
        bs[6] = (byte) (bean.isBoolNotRemindEnable() ? 0x01 : 0x00);//开关
        bs[7] = (byte) bean.getIntNotRemindStartHour();
        bs[8] = (byte) bean.getIntNotRemindStartMinute();
        bs[9] = (byte) bean.getIntNotRemindEndHour();
        bs[10] = (byte) bean.getIntNotRemindEndMinute();
        setDateHeaderAndLen(bs, 0xff11);
        return bs;
    }

    /**
     * 抬腕亮屏
     */
    public static byte[] handLight(HandLightEntity bean) {
        int len = 6;
        byte[] bs = new byte[5 + len];

        // Same layout as notRemindSet, reading the window from the hand-light entity's getters
        // under command 0xFF12.
        bs[5] = (byte) 0x80;
        bs[6] = (byte) (bean.isBoolHandLightEnable() ? 0x01 : 0x00);//开关
        bs[7] = (byte) bean.getIntNotRemindStartHour();
        bs[8] = (byte) bean.getIntNotRemindStartMinute();
        bs[9] = (byte) bean.getIntNotRemindEndHour();
        bs[10] = (byte) bean.getIntNotRemindEndMinute();
        setDateHeaderAndLen(bs, 0xff12);
        return bs;
    }

    /**
     * 喝水提醒
     */
    public static byte[] drinkWater(DrinkWaterEntity bean) {
        int len = 3;
        byte[] bs = new byte[5 + len];

        bs[5] = (byte) 0x80;
        bs[6] = (byte) (bean.isBoolEnable() ? 0x01 : 0x00);//开关
        // When the reminder is off, byte 7 keeps its initial 0.
        if (bean.isBoolEnable()) {
            bs[7] = (byte) bean.getIntDuration();
        }
        setDateHeaderAndLen(bs, 0xFF46);
        return bs;
    }

    /**
     * 打开、关闭摄像头设置
     */
    public static byte[] openOrCloseCamera(boolean isOpen) {
        int len = 2;
        byte[] bs = new byte[5 + len];

        // 0x80 followed by the on/off flag.
        bs[5] = (byte) 0x80;
        bs[6] = (byte) (isOpen ? 0x01 : 0x00);//开关

        setDateHeaderAndLen(bs, 0xff14);
        return bs;
    }


    /**
     * 步数数据同步
     */
    public static byte[] syncDataStep() {
        int len = 1;
        byte[] bs = new byte[5 + len];
        // Single sub-code byte 0x08.
        bs[5] = (byte) 0x08;
        setDateHeaderAndLen(bs, 0xFF0A);
        return bs;
    }

    /**
     * 删除所有全天心率历史数据
     */
    public static byte[] deleteAllDayHrDate() {
        byte[] bs = new byte[5 + 1];

        // 0xFF under 0xFF2A selects deletion, unlike 0/1 for the switch and 0x81 for the sync.
        bs[5] = (byte) 0xff;

        setDateHeaderAndLen(bs, 0xff2a);
        return bs;
    }

    /**
     * 时间制式  true 24h
     */
    public static byte[] timeFormat(boolean is24H) {
        byte[] bs = new byte[5 + 1];
        // The flag is inverted: 0 means 24-hour and 1 means 12-hour.
        bs[5] =(byte)(is24H?0:1);//开关
        setDateHeaderAndLen(bs, 0Xff40);
        return bs;
    }

    /**
     * 同步手机系统语言
     * <p>
     * 01： 简体中文
     * 02： 繁体中文
     * 03： 英语(默认)
     * 04： 日语
     * 05： 德语
     * 06： 意大利语
     * 07： 西班牙
     * 08： 俄罗斯语
     * 09： 荷兰语
     * 10： 泰语
     * 11： 法语
     * 12： 葡萄牙语
     * 13： 阿拉伯语
     */
    public static byte[] syncPhoneSysLanguage() {
        int len = 2;
        byte[] bs = new byte[5 + len];

        bs[5] = (byte) 0x80;
        // The index comes from getLanguage, so the current default locale decides the byte.
        int languageIndex = getLanguage();
        bs[6] = (byte) languageIndex;

        setDateHeaderAndLen(bs, 0xff18);
        return bs;
    }

    /**
     * @param number 哪个闹钟  0 1 2
     */
    public static byte[] setClock(int number, DevClockEntity bean) {
        int len = 6;
        byte[] bs = new byte[5 + len];

        bs[5] = (byte) 0x80;
        // Alarm slot number. The javadoc lists slots 0..2; the value is cast to a byte unchecked.
        bs[6] = (byte) number;
        //开关
        bs[7] = (byte) (bean.isEnable() ? 0x01 : 0x00);
        //小时
        bs[8] = (byte) bean.getStartHour();
        //分钟
        bs[9] = (byte) bean.getStartMinute();
        //闹钟数组
        boolean[] cycle = bean.getCycle();
        //字符串数组转二进制
        String strings = BleUtil.week2Bit(cycle);
        //二进制转1个字节的另一种二进制
        int bin2Int = BleUtil.bin2Int(strings);
        bs[10] = (byte) bin2Int;
        setDateHeaderAndLen(bs, 0xff0e);
        return bs;
    }


    /**
     * 天气设置
     */
    public static byte[] setWeatherCfg(DevUnitEntity devUnitEntity) {
        int len = 2;
        byte[] bs = new byte[5 + len];
        // A null entity is replaced by a freshly constructed one, so its defaults are sent.
        if (null == devUnitEntity) {
            devUnitEntity = new DevUnitEntity();
        }
        bs[5] = (byte) (devUnitEntity.isShowWeather() ? 1 : 0);

        // Only unit 0 means Celsius; any other value is sent as 1.
        if (0 == devUnitEntity.getIntUnitTemp()) {
            bs[6] = (byte) 0x00;//摄氏度
        } else {
            bs[6] = (byte) 0x01;//华氏度
        }

        setDateHeaderAndLen(bs, 0xff31);
        return bs;
    }


    /**
     * 开始通讯录同步
     */
    public static byte[] startContacts() {
        byte[] bs = new byte[5 + 1];
        // Start uses command 0xFF39 with payload 0x01. Stop (stopContacts) is a header-only 0xFF38
        // frame.
        bs[5] = 0x01;

        setDateHeaderAndLen(bs, 0xFF39);

        return bs;
    }

    public static byte[] stopContacts() {
        // Header-only frame with length field 2.
        byte[] bs = new byte[5 + 0];
        setDateHeaderAndLen(bs, 0xFF38);

        return bs;
    }

    /**
     * 开始OTA升级
     */
    public static byte[] startHUiDingOTA() {
        byte[] bs = new byte[5 + 4];
        // The header is stamped before the payload; this is harmless because setDateHeaderAndLen
        // writes only indexes 0..4.
        setDateHeaderAndLen(bs, 0XFF48);
        bs[5] = 0x44;// (byte) 'D';
        bs[6] = 0x52;//(byte) 'R';
        bs[7] = 0x30;//(byte) '0';
        bs[8] = 0x31;//(byte) '1';
        return bs;
    }

    /**
     * Content bytes per push-message frame: 8 header bytes plus 12 content bytes fill the 20-byte
     * frame.
     */
    static int smallPackageByteCount = 12;

    /**
     * 创建推送消息
     */
    public static byte[] createPushMessage(int apptype, String sms) throws UnsupportedEncodingException {
        NpLog.log("即将推送的消息内容是:" + sms);
        // The message is split on UTF-8 bytes, not characters, so a multi-byte character can
        // straddle two frames.
        byte[] buf_send = sms.getBytes("utf-8");
        //每smallPackageByteCount个字节拆成一个小包
        int appMessageLength = buf_send.length;
        // Ceiling division. For example, 30 bytes gives 2 full chunks plus a remainder of 6, so 3
        // frames. An empty message gives 0 frames and an empty result.
        int ln = appMessageLength % smallPackageByteCount;
        int packageCount = appMessageLength / smallPackageByteCount;
        if (0 != ln) {
            packageCount++;
        }
        ArrayList<byte[]> list = new ArrayList<>(packageCount);

        for (int i = 0; i < packageCount; i++) {
            // Each frame starts as twenty 0x20 bytes, so the unused tail of the last frame is
            // padded with that value.
            byte[] oneByte = createByte();
            int index = 0;
            oneByte[index] = (byte) 0xAB;
            index++;
            oneByte[index] = (byte) 0x00;//数据包长度高位
            index++;
            // The length is fixed at 0x11 (17 = 20 - 3) because every frame is a full 20 bytes.
            oneByte[index] = (byte) 0x11;//数据包长度低位
            index++;
            oneByte[index] = (byte) 0xFF;//命令高位
            index++;
            oneByte[index] = (byte) 0x0D;//命令低位（应用信息）
            index++;

            oneByte[index] = (byte) apptype;//消息类型
            index++;

            // The total and the 1-based index are single bytes, so more than 255 frames would
            // wrap.
            oneByte[index] = (byte) packageCount;//包总数
            index++;

            oneByte[index] = (byte) (i + 1);//当前包数
            index++;

            int copyLength;
            //当大包拆分成小包时， 每行的内容长度
            if (i == (packageCount - 1)) {
                copyLength = appMessageLength;
            } else {
                copyLength = smallPackageByteCount;
            }
            //当剩余的内容不足您拆分的小包长度时，改成实际剩余长度
            if (appMessageLength <= smallPackageByteCount) {
                copyLength = appMessageLength;
            }
            //进行内容的复制
            System.arraycopy(buf_send, i * smallPackageByteCount, oneByte, 8, copyLength);

            //把当前已拷贝的数据记录清除
            appMessageLength -= smallPackageByteCount;

            list.add(oneByte);

        }
        // Joins the frames into one array of 20 × packageCount bytes by converting to hex and
        // back.
        StringBuilder sb = new StringBuilder();
        for (byte[] bys : list) {
            String data = BleUtil.byte2HexStr(bys);
            sb.append(data);
        }
        byte[] bbb = BleUtil.hexStr2Byte(sb.toString());
        return bbb;
    }

    /**
     * 创建20个字节数组
     */
    private static byte[] createByte() {
        // Every frame from here has a fixed size of 20 bytes.
        byte[] bk = new byte[20];
        for (int i = 0; i < 20; i++) {
            bk[i] = (byte) 0X20;
        }
        return bk;
    }

    /**
     * 设置第一个0xAB，第2、3位数据长度，  第4，5位起始命令
     */
    private static void setDateHeaderAndLen(byte[] bytes, int index) {
        bytes[0] = (byte) 0XAB;
        int len = bytes.length;
        // The length excludes the marker and the two length bytes themselves. A 20-byte frame
        // therefore carries 17 (0x00 0x11).
        len -= 3;
        // Both the length and the command are written big-endian into indexes 1..4. The array must
        // be at least 5 bytes long.
        bytes[1] = (byte) ((0XFF00 & len) >> 8);
        bytes[2] = (byte) (0X00FF & len);
        bytes[3] = (byte) ((0XFF00 & index) >> 8);
        bytes[4] = (byte) (0X00FF & index);
    }

    /**
     * 获取手机语言
     */
    public static int getLanguage() {
        Locale localeDefault = Locale.getDefault();
        // Locale.toString gives forms like "ja_JP" or "zh_TW_#Hant". A bare language with no
        // country, such as "ja", misses the "ja_" prefixes and falls through to English (3).
        String language = localeDefault.toString();
        NpLog.logAndSave("手机系统语言==>" + language);
        if (language.startsWith("ja_")) {//日文
            return 4;
        } else if (language.startsWith("de_")) {//德语
            return 5;
        } else if (language.startsWith("it_")) {//意大利
            return 6;
        } else if (language.startsWith("es_")) {//西班牙
            return 7;
        } else if (language.startsWith("ru_")) {//俄罗斯
            return 8;
        } else if (language.startsWith("nl_")) {//荷兰
            return 9;
        } else if (language.startsWith("th_")) {//泰国
            return 10;
        } else if (language.startsWith("fr_")) {//法国
            return 11;
        } else if (language.startsWith("pt_")) {//葡萄牙
            return 12;
        } else if (language.startsWith("ar_")) {//阿拉伯
            return 13;
        } else if (language.contains("zh")) {//中文
            if (language.startsWith("zh_CN") || language.contains("#Hans")) {//简体中文
                return 1;
            } else {//繁体中文
                return 2;
            }
        } else {//英文
            return 3;
        }
    }


    /**
     * 将外面的天气code  转成手表的天气类型
     */
    private static int getWeatherCode(String code) {
        int weatherCode;
        // Maps "0" and "2" to 1; "4", "6", "7" and "8" to 2; "9" to "11" to 3; and any other
        // string to 0. A null code throws NullPointerException.
        switch (code) {
            case "0":
            case "2":
                weatherCode = 1;
                break;
            case "4":
            case "6":
            case "7":
            case "8":
                weatherCode = 2;
                break;
            case "9":
            case "10":
            case "11":
                weatherCode = 3;
                break;
            default:
                weatherCode = 0;
                break;
        }
        return weatherCode;
    }

    /**
     * @param localVersion 本地版本号
     * @param netVersion   服务器的版本号
     * @return 是否可以升级
     */
    public static boolean isCanOTA(String localVersion, String netVersion) {
        // An empty or null version on either side always blocks the upgrade.
        if (TextUtils.isEmpty(localVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(netVersion)) {
            return false;
        }
        NpLog.log("debug===localVersion==" + localVersion);
        NpLog.log("debug===netVersion==" + netVersion);

        // Compared part by part, so "1.2.10" is newer than "1.2.9" and older than "1.3.0": local
        // is 0 and net the sign of the difference. A non-digit part throws NumberFormatException.
        String[] localParts = localVersion.split("\\.");
        String[] netParts = netVersion.split("\\.");
        Integer local = 0;
        Integer net = 0;
        // The loop stops at the first part that differs. A missing part counts as 0, so "1.2" and
        // "1.2.0" compare equal.
        for (int i = 0; net == 0 && i < Math.max(localParts.length, netParts.length); i++) {
            net = Integer.compare(i < netParts.length ? Integer.parseInt(netParts[i]) : 0, i < localParts.length ? Integer.parseInt(localParts[i]) : 0);
        }


        boolean canOTA;
        // For equal versions (net == 0), only this flag decides whether the upgrade is allowed.
        if (BaseCfg.isAllowSameVersionOTA) {
            //服务器版本大于等于本地版本，就去升级
            canOTA = net >= local;
        } else {
            //服务器版本大于本地版本，就去升级
            canOTA = net > local;
        }
        return canOTA;
    }

    public static List<byte[]> createContacts(List<ContactBean> contactBeans) {
        // Null or empty input returns null rather than an empty list.
        if (null == contactBeans || contactBeans.size() < 1) {
            return null;
        }
        int size = contactBeans.size();
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ContactBean contactBean = contactBeans.get(i);
            // The list index becomes the contact number written into each of that contact's
            // frames.
            List<byte[]> contactSingle = createContactSingle(i, contactBean);
            list.addAll(contactSingle);
        }
        return list;
    }

    /**
     * 将一条联系人数据进行封包
     */
    public static List<byte[]> createContactSingle(int i, ContactBean contactBean) {
        List<byte[]> list = new ArrayList<>();
        String name = contactBean.getName();
        String phone = contactBean.getPhone();
        // Removes spaces, hyphens, and ASCII and full-width parentheses, so "(010) 123-45" becomes
        // "01012345".
        phone = phone.replace(" ", "");
        phone = phone.replace("-", "");
        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        //全角括号
        phone = phone.replace("（", "");
        phone = phone.replace("）", "");
        //若果号码以"+"开头，对于支持添加国际号码的设备，就可以不要替换+。否则，将+替换成00
        if (phone.startsWith("+")) {
            DevInfoEntity devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
            if (null != devInfoEntity && devInfoEntity.isSupportNumberAdd()) {
                phone = "+" + phone.substring(1);
            } else {
                phone = "00" + phone.substring(1);
            }
        }
        int subNum = name.length();
        int sum = 0;
        // Estimates the UTF-8 size of the name and stops before the character that would push it
        // past 20 bytes. Seven CJK characters total 21, so the cut happens at j = 6 and 6
        // characters (18 bytes) remain.
        for (int j = 0; j < name.length(); j++) {
            char c = name.charAt(j);
            if (c >= '0' && c <= '9') {
                sum = sum + 1;
            } else if (c >= 'a' && c <= 'z') {
                sum = sum + 1;
            } else if (c >= 'A' && c <= 'Z') {
                sum = sum + 1;
            } else if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                // Characters in U+4E00..U+9FA5 count as 3 bytes, their UTF-8 width; everything
                // else counts as its UTF-8 width, a surrogate pair as 4.
                sum = sum + 3;
            } else {
                // Non-ASCII, non-CJK characters are counted at their UTF-8 width: 2 below U+0800,
                // 3 otherwise, and 4 for a surrogate pair, charged on the high half.
                sum = sum + (c < 0x80 ? 1 : c < 0x800 ? 2 : Character.isHighSurrogate(c) ? 4 : Character.isLowSurrogate(c) ? 0 : 3);
            }
            //总字节如果超过20个字节，就需要将名字截取下来
            if (sum > 20) {
                subNum = j;
                break;
            }
        }
        //这里将会有最多20个字节，注意中文英文的区别
        String nameSub = name.substring(0, subNum);
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // estimate above.
        byte[] bytes = nameSub.getBytes();
        byte[] bn = new byte[bytes.length];
        System.arraycopy(nameSub.getBytes(), 0, bn, 0, bn.length);
        byte[] bp = phone.getBytes();
        // At most two 10-byte pieces are sent per field. A phone number longer than 20 bytes loses
        // its tail, because the last piece is capped at 10 bytes.
        int nameCount = bn.length > 10 ? 2 : 1;
        int phoneCount = bp.length > 10 ? 2 : 1;
        //叠加名字
        for (int k = 0; k < nameCount; k++) {
            byte[] bs = new byte[20];
            int index = 5;
            // Each frame carries the contact number (2 bytes big-endian), the type, the piece
            // count, the 1-based piece number, and then up to 10 data bytes at indexes 10..19. The
            // remaining bytes stay 0.
            bs[index] = (byte) ((0xFF00 & i) >> 8);
            index++;
            bs[index] = (byte) (0x00FF & i);
            index++;
            //类型，0是姓名   1是号码
            bs[index] = (byte) 0x00;
            index++;
            //总包数
            bs[index] = (byte) nameCount;
            index++;
            //第几包
            bs[index] = (byte) (k + 1);
            index++;

            // The last piece takes the remainder. An 18-byte name sends 10 bytes and then 8. An
            // empty name still sends one frame with no data.
            int len = (k == (nameCount - 1)) ? bn.length - (k * 10) : 10;
            if (len >= 10) len = 10;
            System.arraycopy(bn, k * 10, bs, index, len);
            setDateHeaderAndLen(bs, 0xFF35);
            list.add(bs);
        }
        //叠加号码
        for (int k = 0; k < phoneCount; k++) {
            byte[] bs = new byte[20];
            int index = 5;
            bs[index] = (byte) ((0xFF00 & i) >> 8);
            index++;
            bs[index] = (byte) (0x00FF & i);
            index++;
            //类型，0是姓名   1是号码
            bs[index] = (byte) 0x01;
            index++;
            //总包数
            bs[index] = (byte) phoneCount;
            index++;
            //第几包
            bs[index] = (byte) (k + 1);
            index++;

            // Same split as the name. A 25-byte number gives 25 - 10 = 15 for the second piece,
            // capped at 10.
            int len = (k == (phoneCount - 1)) ? bp.length - (k * 10) : 10;
            if (len >= 10) len = 10;
            System.arraycopy(bp, k * 10, bs, index, len);
            setDateHeaderAndLen(bs, 0xFF35);
            list.add(bs);
        }
        return list;
    }

    /**
     * 女性数据打包
     * 进行女性生理数据的封包
     */
    public static byte[] packWomanData(WomanParaBean womanParaBean) throws ParseException {
        // 18 bytes, so the length field is 15, under command 0xFF49.
        byte[] w = new byte[18];
        // 是否开启
        w[5] = (byte) (womanParaBean.isEnable() ? 0x1 : 0x0);
        // 经期间隔周期
        w[6] = (byte) womanParaBean.getCycleDay();
        // 经期时间长度
        w[7] = (byte) womanParaBean.getPeriodDay();
        // 上一次开始时间
        String lastStartDate = womanParaBean.getLastStartDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Parsed in the default time zone as midnight of that date. A string not in yyyy-MM-dd
        // throws ParseException, and a null date fails in the parser.
        Date parse = sdf.parse(lastStartDate);
        long time = parse.getTime();
        //毫秒值转为秒
        time = time / 1000;
        int b;
        // Epoch seconds are sent as four big-endian bytes, so 0x12345678 becomes 0x12, 0x34, 0x56,
        // 0x78. Only the low 32 bits are kept.
        b = (int) (((0xFF000000L) & time) >> 24);
        w[8] = (byte) b;
        b = (int) (((0x00FF0000L) & time) >> 16);
        w[9] = (byte) b;
        b = (int) (((0x0000FF00L) & time) >> 8);
        w[10] = (byte) b;
        b = (int) (((0x000000FFL) & time));
        w[11] = (byte) b;
        // 开始前一天提醒
        w[12] = (byte) (womanParaBean.isBeforeStart1Day() ? 1 : 0);
        // 排卵期前一天提醒
        w[13] = (byte) (womanParaBean.isBeforeStart1DayOvulation() ? 1 : 0);
        // 排卵高峰前一天提醒
        w[14] = (byte) (womanParaBean.isBeforeStart1DayPeakOvulation() ? 1 : 0);
        // 排卵期结束前一天提醒
        w[15] = (byte) (womanParaBean.isBeforeStart1DayOvulationEnd() ? 1 : 0);
        // 提醒时间  时
        w[16] = (byte) womanParaBean.getRemindHour();
        // 提醒时间  分
        w[17] = (byte) womanParaBean.getRemindMinute();

        // Called last, after all payload bytes are set. Order does not matter here, since only
        // indexes 0..4 are written.
        setDateHeaderAndLen(w, 0Xff49);
        return w;

    }


}
