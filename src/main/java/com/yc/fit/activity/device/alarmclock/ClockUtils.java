/*
 * Turns alarm repeat settings into display text and works out when an alarm next fires. Instance
 * methods use a singleton built with the first context passed in. Its maps tie weekday bits, from
 * 1 for the first day up to 64 for the seventh, and some whole-week masks to names.
 * getWeekBeanByValue splits a bitmask into selected days, and getWeekName joins them or uses a
 * group name. Static methods work on a seven-slot boolean cycle instead, naming it from the
 * week_arr strings, and set or check the entity's end date as a yyyy-MM-dd HH:mm:ss string.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Context;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClockUtils {

    /**
     * Read once when the class loads, so MainApplication must already exist then; entries are
     * taken by the same positions 0 to 6 as the cycle array.
     */
    private static String[] arrWeekRepeat = MainApplication.getMainApplication().getResources()
            .getStringArray(R.array.week_arr);
    private static ClockUtils instance;
    private Context context;

    /**
     * Not synchronized, and later calls ignore their context; the first one is kept for all
     * lookups.
     */
    public static ClockUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ClockUtils(context);
        }
        return instance;
    }

    private ClockUtils(Context context) {
        this.context = context;
        initGroupWeekNameMap();
        initWeekNameMap();
    }

    private Map<Integer, String> weekNameMap = new LinkedHashMap<>();
    private Map<Integer, String> groupWeekNameMap = new LinkedHashMap<>();

    private void initGroupWeekNameMap() {
        // Keys are sums of day bits: 31 is 1+2+4+8+16, the first five days; 96 is 32+64, the last
        // two; 127 is all seven; 0 is none.
        groupWeekNameMap.put(0, context.getString(R.string.clock_norepeat));
        groupWeekNameMap.put(31, context.getString(R.string.week_name_work));
        groupWeekNameMap.put(96, context.getString(R.string.week_name_free));
        groupWeekNameMap.put(127, context.getString(R.string.week_name_everyday));
    }

    private void initWeekNameMap() {
        weekNameMap.put(1, context.getString(R.string.week_1));
        weekNameMap.put(2, context.getString(R.string.week_2));
        weekNameMap.put(4, context.getString(R.string.week_3));
        weekNameMap.put(8, context.getString(R.string.week_4));
        weekNameMap.put(16, context.getString(R.string.week_5));
        weekNameMap.put(32, context.getString(R.string.week_6));
        weekNameMap.put(64, context.getString(R.string.week_7));
    }

    /**
     * LinkedHashMap keeps insertion order, so days come out from bit 1 to bit 64. For 37 (1+4+32)
     * the result holds three selected beans, for the first, third and sixth days; bits above 64
     * are ignored.
     */
    public List<WeekBean> getWeekBeanByValue(int weekValue) {
        List<WeekBean> weekBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : weekNameMap.entrySet()) {
            int key = entry.getKey();
            if (0 == key) {
                continue;
            }
            int result = weekValue & key;
            if (result == key) {
                WeekBean weekBean = new WeekBean();
                weekBean.setValue(key);
                weekBean.setWeekName(entry.getValue());
                weekBean.setSelected(true);
                weekBeans.add(weekBean);
            }
        }
        return weekBeans;
    }

    public String getWeekName(int weekValue) {
        List<WeekBean> weekBeans = getWeekBeanByValue(weekValue);
        String result = "";
        int totalValue = 0;
        // Rebuilding the mask from the beans drops unknown bits, so 31 and 31+128 both match the
        // workday group name.
        for (int i = 0; i < weekBeans.size(); i++) {
            totalValue = totalValue | weekBeans.get(i).getValue();
        }
        String groupName = groupWeekNameMap.get(totalValue);
        if (groupName != null && !groupName.isEmpty()) {
            result = groupName;
        } else {
            // No group matched, so names are joined with commas; 5 gives the first and third day
            // names.
            for (int i = 0; i < weekBeans.size(); i++) {
                if (result.isEmpty()) {
                    result = weekBeans.get(i).getWeekName();
                } else {
                    result = result + "," + weekBeans.get(i).getWeekName();
                }
            }
        }
        return result;
    }

    public String getSlotName(String hour) {
        int hourInt = Integer.parseInt(hour);
        // Hours 12 and above give the pm label. Hours 0 to 11 give am.
        if (hourInt >= 12) {
            return context.getString(R.string.clock_picker_slot_pm);
        } else {
            return context.getString(R.string.clock_picker_slot_am);
        }
    }

    public int getSlotValue(String slotName) {
        if (context.getString(R.string.clock_picker_slot_pm).equals(slotName)) {
            return 1;
        }
        return 0;
    }


    /**
     * 星期重复模式的名称
     */
    public static String getWeekRepeatModeName(boolean[] cycle) {
        // cycle needs at least seven entries. isWorkday stays true only if the first five are all
        // set, isEveryDay only if all seven are, and isOnceTime only if none is.
        boolean isWorkday = true, isOnceTime = true, isEveryDay = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (cycle[i]) {
                sb.append(arrWeekRepeat[i]);
                sb.append(",");
                isOnceTime = false;
            } else {
                if (i < 5) {
                    isWorkday = false;  //前五天有未选中的，则不是工作日
                }
                isEveryDay = false;
            }
        }
        if (isWorkday && isEveryDay) {
            sb.delete(0, sb.length());
            sb.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_everyday));
        } else if (isWorkday && !cycle[5] && !cycle[6]) {
            sb.delete(0, sb.length());
            sb.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_work));
        } else {
            int length = sb.length();
            // Drops the trailing comma left by the loop; with nothing selected the builder is
            // empty and this is skipped.
            if (length > 1) {
                sb.deleteCharAt(length - 1);
            }
        }
        if (isOnceTime) {
            sb.append(MainApplication.getMainApplication().getResources().getString(R.string.only_once_clock));
            sb.append("");
        }
        return sb.toString();
    }


    /**
     * 设置结束时间
     */
    public static void setEndTime(DevClockEntity devClockEntity) {
        Date date = new Date();
        String day;
        int hour = date.getHours();
        int minute = date.getMinutes();
        // Both times are minutes since midnight. For a 07:30 alarm at 08:00, 450 is not above 480,
        // so the day after from DateUtils is used; equal times also move to that day.
        int alarmTime = devClockEntity.getStartHour() * 60 + devClockEntity.getStartMinute();
        int systemTime = hour * 60 + minute;
        if (alarmTime > systemTime) {  //闹钟时间大于系统时间
            day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } else {
            day = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.getTheDayAfterDate(new Date(), 1)); //就将日期明天
        }
        String str = String.format("%s %02d:%02d:00", day, devClockEntity.getStartHour(),
                devClockEntity.getStartMinute());
        devClockEntity.setEndDate(str);
    }


    public static boolean isClockEnd(DevClockEntity devClockEntity) {
        long currentDate = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long alarmClockDate = sdf.parse(devClockEntity.getEndDate()).getTime();
            // The alarm counts as ended when its end time has already passed; an end date that
            // cannot be parsed also reports ended through the final return.
            return alarmClockDate < currentDate ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
