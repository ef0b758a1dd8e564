/*
 * Builds line-chart points (YCLineCharBean) from HRBean values for a day, week, month or year view
 * chosen by the DateBarBean type. Each mark method creates a fixed number of slots (24 hours, 7
 * weekdays, the days of the start month, or 12 months) and looks up each slot's value by matching
 * the slot number to an HRBean date string. That value is wrapped in a single-element
 * YCLineDataBean list, and the point's own value is copied from that element. The shared instance
 * holds no fields besides itself, so calls carry no state between them.
 */
package com.yc.fit.activity.count.sleep;

import android.content.Context;
import android.graphics.Color;

import com.yc.fit.R;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.views.charts.line.YCLineCharBean;
import com.yc.fit.views.charts.line.YCLineDataBean;
import com.yc.fit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepDataUtils {

    private static SleepDataUtils instance = new SleepDataUtils();

    public static SleepDataUtils getInstance() {
        return instance;
    }

    /**
     * Types outside 0 to 3 fall through the switch and return the empty list created first; a null
     * list likewise yields an empty list from every mark method.
     */
    public List<YCLineCharBean> getYCLineCharBeanToHR(Context context, List<HRBean> list, DateBarBean dateBarBean) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        switch (dateBarBean.getType()) { // 处理数据和View的事件
            case 0:// 日
                ycLineCharBeanList = markDayData(context, list);
                break;
            case 1: // 周
                ycLineCharBeanList = markWeekData(context, list);
                break;
            case 2: // 月
                ycLineCharBeanList = markMonthData(context, list, dateBarBean.getStartDate());
                break;
            case 3: // 年
                ycLineCharBeanList = markYearData(context, list);
                break;
        }
        return ycLineCharBeanList;
    }


    private List<YCLineCharBean> markDayData(Context context, List<HRBean> list) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (list == null) {
            return ycLineCharBeanList;
        }

        for (int i = 1; i <= 24; i++) {
            YCLineCharBean lineCharBean = new YCLineCharBean();
            // Labels hour 1 and multiples of 6, that is 1, 6, 12, 18 and 24; every other point
            // gets an empty label.
            if (i == 1 || i % 6 == 0) {
                lineCharBean.setLabel(i + "");
            } else {
                lineCharBean.setLabel("");
            }
            // Date text is the hour number followed by the localized hour string.
            lineCharBean.setDate(i + context.getResources().getString(R.string.hour));
            lineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByHRBeanList(i, list)));
            // The data list has exactly one element, so the point's value equals the looked-up
            // value, or 0 when no HRBean matched.
            lineCharBean.setValue(lineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(lineCharBean);
        }


        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markWeekData(Context context, List<HRBean> list) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (list == null) {
            return ycLineCharBeanList;
        }

        for (int i = 1; i <= 7; i++) {
            YCLineCharBean lineCharBean = new YCLineCharBean();
            // weekday names are consecutive string resources
            lineCharBean.setLabel(context.getResources().getString(R.string.week_ + (i - 1)));
            lineCharBean.setDate(context.getResources().getString(R.string.week_ + (i - 1)));
            // Weekday resources are indexed 0 to 6 while the lookup uses 1 to 7, so an HRBean with
            // date string "1" fills the first weekday point.
            lineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByHRBeanList(i, list)));
            lineCharBean.setValue(lineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(lineCharBean);
        }

        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markMonthData(Context context, List<HRBean> list, String startDate) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (list == null) {
            return ycLineCharBeanList;
        }

        // Parses with the default locale and needs a yyyy-MM-dd HH:mm:ss start string; a mismatch
        // throws ParseException out to the caller of getYCLineCharBeanToHR.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = sdf.parse(startDate);
        int countDay = DateUtils.getDaysOfMonth(start);// 一月多少天
        for (int i = 1; i <= countDay; i++) {
            YCLineCharBean lineCharBean = new YCLineCharBean();
            // Labels day 1, every seventh day and the last day: a 31-day month shows 1, 7, 14, 21,
            // 28, 31; in a 28-day month 28 is both a multiple of 7 and the last day, so it appears
            // once.
            if (i == 1 || i % 7 == 0 || i == countDay) {
                lineCharBean.setLabel(i + "");
            } else {
                lineCharBean.setLabel("");
            }
            lineCharBean.setDate(i + context.getResources().getString(R.string.time_day));
            lineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByHRBeanList(i, list)));
            lineCharBean.setValue(lineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(lineCharBean);
        }

        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markYearData(Context context, List<HRBean> list) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (list == null) {
            return ycLineCharBeanList;
        }

        for (int i = 1; i <= 12; i++) {
            YCLineCharBean lineCharBean = new YCLineCharBean();
            lineCharBean.setLabel(i + "");
            // Date text is the month number followed by the localized month string, with one point
            // for each of months 1 to 12.
            lineCharBean.setDate(i + context.getResources().getString(R.string.month_));
            lineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByHRBeanList(i, list)));
            lineCharBean.setValue(lineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(lineCharBean);
        }


        return ycLineCharBeanList;
    }


    /**
     * Linear scan returning the first HRBean whose date string, read as an int, equals slot i,
     * with its number parsed as a float; no match gives 0. A non-numeric date string or number
     * throws NumberFormatException, which is unchecked and propagates out of the mark method.
     */
    private float getValueByHRBeanList(int i, List<HRBean> list) {
        for (int location = 0; location < list.size(); location++) {

            if (i == Integer.parseInt(list.get(location).getDateString())) {
                return Float.parseFloat(list.get(location).getNumber());
            }
        }
        return 0;
    }

    /**
     * Wraps one value in a single-element list with a fixed color parsed from a hex string; every
     * mark method reads index 0 of this list.
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(float value) {
        List<YCLineDataBean> list = new ArrayList<>();
        YCLineDataBean light = new YCLineDataBean();
        light.setColor(Color.parseColor("#FFAFC6"));
        light.setValue(value);
        list.add(light);
        return list;
    }
}
