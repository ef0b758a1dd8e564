/*
 * Turns a 7-bit weekday mask into localized day names, where bit 0x01 is week_1 and 0x40 is
 * week_7. getWeekBeanByValue splits a mask into one entry per set bit, in map order. getWeekName
 * rebuilds the mask from those entries and uses a preset name for no repeat, work days, weekend or
 * every day, else joins the day names with commas. Also maps an hour string to an AM/PM label and
 * back, and names a boolean day array from a string-array resource. One lazily created instance
 * keeps the Context it was first given.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Context;

import com.yc.fit.MainApplication;
import com.yc.fit.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 星期名称工具类，
 * 1. 通过星期值 获取 相应的星期集合列表和显示的名称
 */
public class WeekNameUtils {

    private Context context;

    /**
     * Created on the first getInstance call; contexts passed to later calls are ignored.
     */
    private static WeekNameUtils instance;

    private Map<Integer, String> weekNameMap = new LinkedHashMap<>();

    private Map<Integer, String> groupWeekNameMap = new LinkedHashMap<>();

    /**
     * Read when the class is first loaded, so the application object must already exist by then.
     */
    private static String[] arrWeekRepeat = MainApplication.getMainApplication().getResources().getStringArray(R.array.week_arr);

    /**
     * Both maps are filled here from the context, so they are complete before getInstance returns.
     */
    private WeekNameUtils(Context context) {
        this.context = context;
        initGroupWeekNameMap();
        initWeekNameMap();
    }

    /**
     * Returns the same object on every later call, whatever context is passed.
     */
    public static WeekNameUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeekNameUtils(context);
        }
        return instance;
    }

    private void initGroupWeekNameMap() {
        // Key 0 is reached from getWeekName when no known bit is set, giving the no-repeat name.
        groupWeekNameMap.put(0, context.getString(R.string.clock_norepeat));
        //0011111
        groupWeekNameMap.put(0x1f, context.getString(R.string.week_name_work));
        //1100000
        groupWeekNameMap.put(0x60, context.getString(R.string.week_name_free));
        //1111111
        groupWeekNameMap.put(0x7f, context.getString(R.string.week_name_everyday));

    }

    /**
     * Each key is a single bit; LinkedHashMap keeps insertion order, so day lists always come out
     * week_1 to week_7.
     */
    private void initWeekNameMap() {
        weekNameMap.put(0x01, context.getString(R.string.week_1));
        weekNameMap.put(0x02, context.getString(R.string.week_2));
        weekNameMap.put(0x04, context.getString(R.string.week_3));
        weekNameMap.put(0x08, context.getString(R.string.week_4));
        weekNameMap.put(0x10, context.getString(R.string.week_5));
        weekNameMap.put(0x20, context.getString(R.string.week_6));
        weekNameMap.put(0x40, context.getString(R.string.week_7));
    }

    /**
     * Picks every day whose bit is set in value, ignoring bits above 0x40; e.g. 0x05 gives week_1
     * and week_3, all marked selected.
     */
    public List<WeekBean> getWeekBeanByValue(int value) {
        List<WeekBean> weekBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> weekMap : weekNameMap.entrySet()) {
            int weekValue = weekMap.getKey();
            if (weekValue == 0) continue;
            if ((weekValue & value) == weekValue) {
                WeekBean weekBean = new WeekBean();
                weekBean.setValue(weekValue);
                weekBean.setWeekName(weekMap.getValue());
                weekBean.setSelected(true);
                weekBeans.add(weekBean);
            }
        }
        return weekBeans;
    }

    public String getWeekName(int value) {
        List<WeekBean> weekBeans = getWeekBeanByValue(value);
        // ORing the selected bits gives value masked to its low 7 bits, e.g. 0x9F becomes 0x1F,
        // the work-day key.
        int groupIndex = 0;
        for (int i = 0; i < weekBeans.size(); i++) {
            groupIndex |= weekBeans.get(i).getValue();
        }
        String name = groupWeekNameMap.get(groupIndex);
        // No preset matched, so join the names: 0x05 gives the week_1 name, a comma, then the
        // week_3 name.
        if (name == null || name.isEmpty()) {
            name = "";
            for (int i = 0; i < weekBeans.size(); i++) {
                if (name.isEmpty()) {
                    name = weekBeans.get(i).getWeekName();
                } else {
                    name += "," + weekBeans.get(i).getWeekName();
                }
            }
        }
        return name;
    }

    /**
     * Throws NumberFormatException for non-numeric input; "11" counts as AM and "12" as PM.
     */
    public String getSlotName(String hour) {
        int hour_int = Integer.parseInt(hour);
        // Any hour of 12 or more, e.g. "23", gives PM; negative hours give AM.
        if (hour_int >= 12) {
            return context.getString(R.string.clock_picker_slot_pm);
        } else {
            return context.getString(R.string.clock_picker_slot_am);
        }

    }

    /**
     * Returns 1 only when slotName equals the PM label; null or any other text gives 0, the AM
     * value.
     */
    public int getSlotValue(String slotName){
        int result = 0;
        if (context.getString(R.string.clock_picker_slot_pm).equals(slotName)){
            result = 1;
        }else {
            result = 0;
        }
        return result;
    }

    /**
     * 获取重复星期的显示名称
     */
    public static String getWeekRepeatModeName(boolean[] bArr) {
        // bArr needs at least 7 entries; indexes 0-4 are the work days. All seven gives the
        // every-day name; the first five alone give the work-day name;
        // otherwise days are joined with commas. No day selected gives "".
        boolean isWorkDayFlag, isEveryDayFlag;
        // Both flags start true and are cleared by any unselected day in their range.
        isWorkDayFlag = isEveryDayFlag = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (bArr[i]) {
                // Each selected day adds its name plus a trailing comma, trimmed below.
                sb.append(arrWeekRepeat[i] + ",");
            } else {
                // 前五天为工作日
                if (i < 5) isWorkDayFlag = false;
                isEveryDayFlag = false;
            }
        }
        if (isWorkDayFlag && isEveryDayFlag) {
            sb.delete(0, sb.length());
            sb.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_everyday));
        } else if (isWorkDayFlag && !bArr[5] && !bArr[6]) {
            sb.delete(0, sb.length());
            sb.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_work));
        } else if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
