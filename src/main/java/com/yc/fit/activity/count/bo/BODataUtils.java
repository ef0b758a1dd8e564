/*
 * Turns aggregated records into points for a line chart, with one point per slot over a fixed
 * range chosen by the date bar type. Each builder loops over its slots and asks
 * getValueByBOBeanList for the record whose dateString equals the slot number. It wraps that value
 * in a one-entry series with a fixed color. Slots with no matching record get 0, so the chart
 * always has a full, evenly spaced axis, while a null record list gives an empty chart.
 */
package com.yc.fit.activity.count.bo;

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

public class BODataUtils {

    /**
     * Eagerly created shared instance; it holds no per-call state, so callers can share it freely.
     */
    private static BODataUtils instance = new BODataUtils();

    public static BODataUtils getInstance() {
        return instance;
    }

    /**
     * Type 0 builds 24 slots, 1 builds 7, 2 builds one slot per day of the start date's month, and
     * 3 builds 12. Any other type returns the empty list created first. Only type 2 reads the
     * start date, so only it can throw ParseException.
     */
    public List<YCLineCharBean> getYCLineCharBeanToHR(Context context, List<BOBean> boBeanList, DateBarBean dateBarBean) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        switch (dateBarBean.getType()) {
            case 0:
                ycLineCharBeanList = markDayData(context, boBeanList);
                break;
            case 1:
                ycLineCharBeanList = markWeekData(context, boBeanList);
                break;
            case 2:
                ycLineCharBeanList = markMonthData(context, boBeanList, dateBarBean.getStartDate());
                break;
            case 3:
                ycLineCharBeanList = markYearData(context, boBeanList);
                break;
        }
        return ycLineCharBeanList;
    }


    /*
            标记日数据

     */
    private List<YCLineCharBean> markDayData(Context context, List<BOBean> boBeanList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (boBeanList == null) return ycLineCharBeanList;

        for (int i = 1; i <= 24; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Only slot 1 and multiples of 6 get axis text, so 1, 6, 12, 18 and 24 are labelled
            // and the rest are blank; the date text still names every slot.
            if (i == 1 || i % 6 == 0) {
                ycLineCharBean.setLabel(i + "");
            } else {
                ycLineCharBean.setLabel("");
            }
            ycLineCharBean.setDate(i + context.getResources().getString(R.string.hour));
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBOBeanList(i, boBeanList)));
            // The point's own value is copied from the single series entry, so both always hold
            // the same number.
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(ycLineCharBean);
        }
        return ycLineCharBeanList;
    }

    /*

       标记周数据

     */
    private List<YCLineCharBean> markWeekData(Context context, List<BOBean> boBeanList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (boBeanList == null) return ycLineCharBeanList;

        for (int i = 1; i <= 7; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Weekday text comes from offsetting the sunday string id by i - 1, which requires
            // seven consecutive string ids in Sunday-first order.
            ycLineCharBean.setLabel(context.getResources().getString(R.string.sunday + (i - 1)));
            ycLineCharBean.setDate(context.getResources().getString(R.string.sunday + (i - 1)));
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBOBeanList(i, boBeanList)));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(ycLineCharBean);
        }
        return ycLineCharBeanList;
    }

    /*

   标记月数据

 */
    private List<YCLineCharBean> markMonthData(Context context, List<BOBean> boBeanList, String startDateStr) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (boBeanList == null) return ycLineCharBeanList;
        // The start date must use the yyyy-MM-dd HH:mm:ss layout. It only decides the month
        // length, so the loop runs to 28, 29, 30 or 31.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDateStr);
        int maxDays = DateUtils.getDaysOfMonth(date);

        for (int i = 1; i <= maxDays; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Labels mark day 1, every seventh day and the last day, so a 30-day month shows 1, 7,
            // 14, 21, 28 and 30.
            if (i == 1 || i % 7 == 0 || i == maxDays) {
                ycLineCharBean.setLabel(i + "");
            } else {
                ycLineCharBean.setLabel("");
            }

            ycLineCharBean.setDate(i + context.getResources().getString(R.string.time_day));
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBOBeanList(i, boBeanList)));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(ycLineCharBean);
        }
        return ycLineCharBeanList;
    }

    /*

       标记年数据

     */
    private List<YCLineCharBean> markYearData(Context context, List<BOBean> boBeanList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        if (boBeanList == null) return ycLineCharBeanList;

        for (int i = 1; i <= 12; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            ycLineCharBean.setLabel(i + "");
            ycLineCharBean.setDate(i + context.getResources().getString(R.string.month_));
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBOBeanList(i, boBeanList)));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeanList.add(ycLineCharBean);
        }
        return ycLineCharBeanList;
    }

    /**
     * Linear scan for the first record whose dateString parses to the slot index; slot 3 with
     * {dateString "3", number "95"} gives 95f. Later duplicates are ignored and a missing slot
     * gives 0f. A dateString that is not a plain integer, or a number that is not a float, throws
     * NumberFormatException to the caller.
     */
    private float getValueByBOBeanList(int i, List<BOBean> boBeanList) {
        for (int j = 0; j < boBeanList.size(); j++) {
            int date = Integer.parseInt(boBeanList.get(j).getDateString());
            if (i == date) {
                return Float.parseFloat(boBeanList.get(j).getNumber());
            }
        }
        return 0f;
    }

    /**
     * Builds a one-element series with a fixed pink color; every builder reads index 0 of this
     * list.
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(float value) {
        List<YCLineDataBean> ycColumnDataBeanList = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#FFAFC6"));
        ycLineDataBean.setValue(value);
        ycColumnDataBeanList.add(ycLineDataBean);
        return ycColumnDataBeanList;
    }

}
