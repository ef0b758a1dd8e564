package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;

import com.mivavio.libcontacts.bean.ContactBean;
import com.yc.fit.activity.device.alarmclock.ClockUtils;
import com.yc.fit.activity.device.alarmclock.WeekNameUtils;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import npble.nopointer.util.BleUtil;

/** The packing rules the setting, push and contact jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

    @Test
    public void settingFramesSwitchedOff() {
        // the sedentary and drink intervals go as 0 while switched off; 24-hour time is flag 0
        LongSitEntity sit = new LongSitEntity();
        sit.setIntLongSitDuration(60);
        assertEquals("AB0005FF10800000", hex(DevDataBaleUtils.longSitSet(sit)));
        DrinkWaterEntity drink = new DrinkWaterEntity();
        drink.setIntDuration(90);
        assertEquals("AB0005FF46800000", hex(DevDataBaleUtils.drinkWater(drink)));
        assertEquals("AB0003FF4000", hex(DevDataBaleUtils.timeFormat(true)));
    }

    @Test
    public void pushFrames() throws Exception {
        // 12 bytes fill one frame; one more byte takes a second frame padded with spaces
        assertEquals("AB0011FF0D050101" + utf8("123456789012"), hex(DevDataBaleUtils.createPushMessage(5, "123456789012")));
        assertEquals("AB0011FF0D050201" + utf8("123456789012") + "AB0011FF0D050202" + utf8("3           "),
                hex(DevDataBaleUtils.createPushMessage(5, "1234567890123")));
        assertEquals("AB0011FF0D030101" + utf8("你好:ok") + "202020", hex(DevDataBaleUtils.createPushMessage(3, "你好:ok")));
    }

    @Test
    public void contactFrames() {
        DevFunctionHelper.getInstance().notifyDeviceInfo(new DevInfoEntity());
        // number: spaces, dashes and brackets dropped, "+" -> "00" on a band without "+" support;
        // id 258, name of 13 bytes in two pieces of 10 + 3
        assertEquals(Arrays.asList(
                "AB0011FF350102000201" + utf8("Ann Marie "), "AB0011FF350102000202" + utf8("Lee") + "00000000000000",
                "AB0011FF350102010201" + utf8("0086101234"), "AB0011FF350102010202" + utf8("5678") + "000000000000"),
                frames(258, "Ann Marie Lee", "+86 (10) 1234-5678"));
        // a name over 20 bytes is cut before the character that would pass 20: 6 of 10 Chinese
        // characters (18 bytes), 20 of 26 letters
        List<String> cut = frames(0, "一二三四五六七八九十", "1");
        assertEquals("一二三四五六", name(cut));
        assertEquals("ABCDEFGHIJKLMNOPQRST", name(frames(0, "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "1")));
        // other letters count their UTF-8 bytes, so the cut falls before the "é" that would pass 20
        assertEquals("Jérôme Lefèvre-S", name(frames(0, "Jérôme Lefèvre-Séguin", "1")));
        DevInfoEntity plus = new DevInfoEntity();
        plus.setSupportNumberAdd(true);
        DevFunctionHelper.getInstance().notifyDeviceInfo(plus);
        assertEquals("AB0011FF350000010101" + utf8("+86101234") + "00", frames(0, "A", "+86 10 1234").get(1));
    }

    @Test
    public void repeatNamesAndEndDate() throws Exception {
        assertEquals("Weekdays", ClockUtils.getWeekRepeatModeName(days(0, 1, 2, 3, 4)));
        assertEquals("Mon,Tue,Wed,Thu,Fri,Sat", ClockUtils.getWeekRepeatModeName(days(0, 1, 2, 3, 4, 5)));
        assertEquals("Mon,Tue,Wed,Thu,Fri,Sat", WeekNameUtils.getWeekRepeatModeName(days(0, 1, 2, 3, 4, 5)));
        assertEquals("Every day", ClockUtils.getWeekRepeatModeName(days(0, 1, 2, 3, 4, 5, 6)));
        assertEquals("Sat,Sun", ClockUtils.getWeekRepeatModeName(days(5, 6)));
        assertEquals("Once", ClockUtils.getWeekRepeatModeName(days()));

        // a one-time alarm ends at its next time: later today, or tomorrow when the time has passed
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar now = Calendar.getInstance();
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.MINUTE, 1);
        DevClockEntity clock = new DevClockEntity();
        clock.setStartHour(later.get(Calendar.HOUR_OF_DAY));
        clock.setStartMinute(later.get(Calendar.MINUTE));
        ClockUtils.setEndTime(clock);
        assertEquals(day.format(later.getTime()), clock.getEndDate().substring(0, 10));
        clock.setStartHour(now.get(Calendar.HOUR_OF_DAY));
        clock.setStartMinute(now.get(Calendar.MINUTE));
        ClockUtils.setEndTime(clock);
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.format(now.getTime()), clock.getEndDate().substring(0, 10));
    }

    private static boolean[] days(int... set) {
        boolean[] cycle = new boolean[7];
        for (int d : set) cycle[d] = true;
        return cycle;
    }

    private static List<String> frames(int index, String name, String phone) {
        ContactBean bean = new ContactBean();
        bean.setName(name);
        bean.setPhone(phone);
        List<String> out = new ArrayList<>();
        for (byte[] frame : DevDataBaleUtils.createContactSingle(index, bean)) out.add(hex(frame));
        return out;
    }

    /** The name carried by a contact's name frames (bytes 10..19 of each, zeros dropped). */
    private static String name(List<String> frames) {
        StringBuilder hex = new StringBuilder();
        for (String f : frames) {
            if (f.startsWith("00", 14)) hex.append(f.substring(20).replaceAll("(00)+$", ""));
        }
        return new String(BleUtil.hexStr2Byte(hex.toString()), StandardCharsets.UTF_8);
    }

    private static String hex(byte[] bytes) {
        return BleUtil.byte2HexStr(bytes);
    }

    private static String utf8(String s) {
        return BleUtil.byte2HexStr(s.getBytes(StandardCharsets.UTF_8));
    }
}
