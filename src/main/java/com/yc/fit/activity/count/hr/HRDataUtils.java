/*
 * Turns aggregated heart-rate rows into chart points for a day, week, month or year view.
 * getYCLineCharBeanToHR picks a builder from the date bar type, and each builder walks a fixed run
 * of slots: 24 hours, 7 weekdays, the days of the month, or 12 months. For each slot it finds the
 * row whose dateString parses to the slot number, and wraps that row's number in a one-entry data
 * list with a fixed color. A slot with no matching row gets 0, and a null input list gives an
 * empty result. The single shared instance keeps no state between calls.
 */
package com.yc.fit.activity.count.hr;

import android.content.Context;
import android.graphics.Color;

import com.yc.fit.R;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.views.charts.line.YCLineCharBean;
import com.yc.fit.views.charts.line.YCLineDataBean;
import com.yc.fit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HRDataUtils {

    /**
     * Created eagerly; the class has no fields, so every caller can share this one instance.
     */
    private static HRDataUtils instance = new HRDataUtils();

    public static HRDataUtils getInstance() {
        return instance;
    }

    /**
     * Types 0 to 3 pick day, week, month and year; any other type returns the empty list. Only the
     * month case reads the start date, and a ParseException from it reaches the caller.
     */
    public List<YCLineCharBean> getYCLineCharBeanToHR(Context activity, List<HRBean> list, DateBarBean dateBarBean) throws ParseException {
        List<YCLineCharBean> result = new ArrayList<>();
        switch (dateBarBean.getType()) {
            case 0:
                result = markDayData(activity, list);
                break;
            case 1:
                result = markWeekData(activity, list);
                break;
            case 2:
                result = markMonthData(activity, list, dateBarBean.getStartDate());
                break;
            case 3:
                result = markYearData(activity, list);
                break;
        }
        return result;
    }

    private List<YCLineCharBean> markDayData(Context activity, List<HRBean> list) {
        List<YCLineCharBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }

        // Slots run 1 to 24, and only 1, 6, 12, 18 and 24 get a visible axis label, so the axis is
        // not crowded; for example i = 6 gives "6" and i = 7 gives "".
        for (int i = 1; i <= 24; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            if (i == 1 || i % 6 == 0) {
                ycLineCharBean.setLabel("" + i);
            } else {
                ycLineCharBean.setLabel("");
            }
            ycLineCharBean.setDate(i + activity.getResources().getString(R.string.hour));
            // The lookup compares i to each row's dateString parsed as an int, so a row whose
            // dateString is not plain integer text throws NumberFormatException out of this
            // method.
            List<YCLineDataBean> ycLineDataBeanList = getYCColumnDataBeanList(getValueByHRBeanList(i, list));
            ycLineCharBean.setYcLineDataBeanList(ycLineDataBeanList);
            // get(0) cannot fail because getYCColumnDataBeanList always returns exactly one entry;
            // the point's value copies that entry's value.
            ycLineCharBean.setValue(ycLineDataBeanList.get(0).getValue());
            result.add(ycLineCharBean);
        }
        return result;
    }

    private List<YCLineCharBean> markWeekData(Context activity, List<HRBean> list) {
        List<YCLineCharBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }

        for (int i = 1; i <= 7; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Picks the i-th weekday string by adding i - 1 to the monday id, so it depends on the
            // weekday string ids following monday in order.
            ycLineCharBean.setLabel(activity.getResources().getString(R.string.monday + (i - 1)));

            ycLineCharBean.setDate(activity.getResources().getString(R.string.monday + (i - 1)));
            List<YCLineDataBean> ycLineDataBeanList = getYCColumnDataBeanList(getValueByHRBeanList(i, list));
            ycLineCharBean.setYcLineDataBeanList(ycLineDataBeanList);
            ycLineCharBean.setValue(ycLineDataBeanList.get(0).getValue());
            result.add(ycLineCharBean);
        }
        return result;
    }

    private List<YCLineCharBean> markMonthData(Context activity, List<HRBean> list, String monthDate) throws ParseException {
        List<YCLineCharBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // monthDate must be in "yyyy-MM-dd HH:mm:ss" form; the parsed date only serves to find how
        // many days the month has.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(monthDate);
        int daysOfMonth = DateUtils.getDaysOfMonth(date);
        for (int i = 1; i <= daysOfMonth; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Labels day 1, every multiple of 7 and the last day; a 30-day month shows 1, 7, 14,
            // 21, 28 and 30.
            if (i == 1 || i % 7 == 0 || i == daysOfMonth) {
                ycLineCharBean.setLabel("" + i);
            } else {
                ycLineCharBean.setLabel("");
            }
            ycLineCharBean.setDate(i + activity.getResources().getString(R.string.time_day));
            List<YCLineDataBean> ycLineDataBeanList = getYCColumnDataBeanList(getValueByHRBeanList(i, list));
            ycLineCharBean.setYcLineDataBeanList(ycLineDataBeanList);
            ycLineCharBean.setValue(ycLineDataBeanList.get(0).getValue());
            result.add(ycLineCharBean);
        }
        return result;
    }

    private List<YCLineCharBean> markYearData(Context activity, List<HRBean> list) {
        List<YCLineCharBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (int i = 1; i <= 12; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Every month gets a label, because 12 slots fit the axis.
            ycLineCharBean.setLabel("" + i);
            ycLineCharBean.setDate(i + activity.getResources().getString(R.string.month_));
            List<YCLineDataBean> ycLineDataBeanList = getYCColumnDataBeanList(getValueByHRBeanList(i, list));
            ycLineCharBean.setYcLineDataBeanList(ycLineDataBeanList);
            ycLineCharBean.setValue(ycLineDataBeanList.get(0).getValue());
            result.add(ycLineCharBean);
        }
        return result;
    }

    /**
     * Linear scan where the first match wins, so later rows with the same slot are ignored. The
     * row's number is parsed as a float, so averaged text such as "72.5" is kept, and no match
     * returns 0.
     */
    private float getValueByHRBeanList(int date, List<HRBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (date == Integer.parseInt(list.get(i).getDateString())) {
                return Float.parseFloat(list.get(i).getNumber());
            }
        }
        return 0;
    }

    /**
     * Builds the single-series entry the line chart expects, always in the same pink.
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(float data) {
        List<YCLineDataBean> ycLineDataBeanList = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#FFAFC6"));
        ycLineDataBean.setValue(data);
        ycLineDataBeanList.add(ycLineDataBean);
        return ycLineDataBeanList;
    }

}
