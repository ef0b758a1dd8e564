/*
 * Turns aggregated sleep rows into the column beans a YCColumnChartView draws, for a week, a month
 * or a year view. Each show method queries SleepDatabaseUtils with the DateBarBean's type and date
 * range, walks one slot per day or month from the parsed start date, and asks
 * getYCColumnDataBeanList for that slot's light and deep segments. It then hands the finished list
 * to the chart together with a column width. The static formatters below are shared by all three
 * methods. Any parse or query failure is caught inside the show method, so setYcColumnBeanList is
 * then never reached for that call.
 */
package com.yc.fit.activity.count.sleep;

import android.content.Context;

import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.views.charts.column.YCColumnBean;
import com.yc.fit.views.charts.column.YCColumnChartView;
import com.yc.fit.views.charts.column.YCColumnDataBean;
import com.yc.fit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

/**
 * 睡眠数据和View适配器
 */

class SleepDataAndViewAdapter {

    /**
     * Each formatter fixes one precision; the lookup reformats both the row date and the slot date
     * with the same formatter so they compare at that precision.
     */
    static SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    static SimpleDateFormat MMSmp = new SimpleDateFormat("MM", Locale.US);
    static SimpleDateFormat MM_ddSmp = new SimpleDateFormat("MM-dd", Locale.US);

    static SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy", Locale.US);

    static SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM", Locale.US);

    /**
     * Builds seven daily columns from the range start; the type-1 query keys its rows as
     * 'yyyy-MM-dd', so yyyyMMddSmp serves as both the parse and the compare format.
     */
    public static void showWeekData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean) {

        try {
            String uid = "";
            List<SleepBean> list = SleepDatabaseUtils.getInstance().getSleepBeanByDataType(uid, dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            NpLog.log("debug==查询周数据===>" + new Gson().toJson(list));

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            // parse(String) reads only the leading yyyy-MM-dd part, so a start string with a
            // trailing time still parses; a string not starting with that pattern throws and ends
            // the method in the catch.
            Date startDate = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            NpLog.log("周开始的时间:" + dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) {
                YCColumnBean columnBean = new YCColumnBean();
                // The slot for column i is the day i days after the start, so i = 0 is the start
                // day itself.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, list, yyyyMMddSmp, DateUtils.getTheDayAfterDate(startDate, i), yyyyMMddSmp);

                NpLog.log("查询的结果:" + new Gson().toJson(ycColumnDataBeanList));
                columnBean.setYcColumnDataBeanList(ycColumnDataBeanList);
                // weekday names are consecutive string resources
                columnBean.setLabel(context.getResources().getString(R.string.week_1 + i));
                // Column date text is month and day only, the same MM-dd form the month view
                // builds by hand.
                columnBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(startDate, i)));
                ycColumnBeanList.add(columnBean);
            }
            // Week and year columns are drawn at width 8; the month view, with up to 31 columns,
            // uses 4.
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);
            NpLog.log("ycColumnBeanList:" + new Gson().toJson(ycColumnBeanList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one column per day of the month containing the start date; unlike the week and year
     * methods, the start string must parse as yyyy-MM-dd HH:mm:ss, or the ParseException skips the
     * whole chart update.
     */
    public static void showMonthData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean) {
        try {
            String uid = "";

            List<SleepBean> list = SleepDatabaseUtils.getInstance().getSleepBeanByDataType(uid, dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            List<YCColumnBean> ycColumnBeenList = new ArrayList<>();//柱状图数据
            Date startDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            int countDay = DateUtils.getDaysOfMonth(startDate);// 一月多少天
            String month = MMSmp.format(startDate); // 月份
            for (int i = 1; i <= countDay; i++) { // 从一号开始
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Only a few days get a visible label so the narrow columns don't crowd: a 28-day
                // month shows 1, 7, 21, 28; a 30-day month 1, 7, 15, 22, 30; a 31-day month 1, 7,
                // 15, 23, 31.
                if (countDay <= 29) {
                    if (i == 1 || i == 7 || i == 21 || i == countDay) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }
                } else if (countDay <= 30) {
                    if (i == 1 || i == 7 || i == 15 || i == 22 || i == countDay) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }
                } else {
                    if (i == 1 || i == 7 || i == 15 || i == 23 || i == countDay) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }
                }
                // Date text is the start's two-digit month plus the zero-padded day, so day 5
                // becomes "MM-05" with MM taken from the start date.
                ycColumnBean.setDate(String.format(Locale.US, "%s-%02d", month, i));
                // i counts from 1, so offset i - 1 makes day 1 the start date itself; day numbers
                // and looked-up dates only line up when the start is the first of the month.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, list, yyyyMMddSmp, DateUtils.getTheDayAfterDate(startDate, i - 1), yyyyMMddSmp);
                ycColumnBean.setYcColumnDataBeanList(ycColumnDataBeanList);
                ycColumnBeenList.add(ycColumnBean);
            }
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setColumnWidth(4);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeenList);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds twelve monthly columns; the type-3 query keys rows as 'yyyy-MM', so yyyyMMSmp serves
     * as both the parse and the compare format.
     */
    public static void showYearData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean) {
        try {
            String uid = "";
            List<SleepBean> list = SleepDatabaseUtils.getInstance().getSleepBeanByDataType(uid, dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            List<YCColumnBean> ycColumnBeenList = new ArrayList<>();//柱状图数据
            Date startDate = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            String year = yyyySmp.format(startDate); // 年份
            for (int i = 1; i <= 12; i++) {
                YCColumnBean ycColumnBean = new YCColumnBean();
                ycColumnBean.setLabel(i + "");
                ycColumnBean.setDate(String.format(Locale.US, "%s-%02d", year, i));
                // Slot i is the date i - 1 months after the start, as returned by
                // DateUtils.getTheMonthAfterDate, compared at yyyy-MM precision.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, list, yyyyMMSmp, DateUtils.getTheMonthAfterDate(startDate, i - 1), yyyyMMSmp);
                ycColumnBean.setYcColumnDataBeanList(ycColumnDataBeanList);
                // get(0) is the light segment, because getYCColumnDataBeanList adds light before
                // deep on both return paths; with no row for the month its value is whatever an
                // unset YCColumnDataBean holds.
                ycColumnBean.setValue(ycColumnBean.getYcColumnDataBeanList().get(0).getValue());
                ycColumnBeenList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeenList);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns two segments, light then deep, for one slot: tag is the slot date in dstSmp form,
     * and each row's dateString is parsed with srcSmp and reformatted with dstSmp. The first
     * matching row fills both values and returns at once, so a later row for the same slot is
     * ignored; with no match, or a null or empty list, the two colored segments come back with
     * values never set.
     */
    private static List<YCColumnDataBean> getYCColumnDataBeanList(Context context, List<SleepBean> sList, SimpleDateFormat srcSmp, Date date, SimpleDateFormat dstSmp) throws ParseException {

        List<YCColumnDataBean> list = new ArrayList<>();
        YCColumnDataBean deep = new YCColumnDataBean();
        deep.setColor(context.getResources().getColor(R.color.sleep_deep_color));
        YCColumnDataBean light = new YCColumnDataBean();
        light.setColor(context.getResources().getColor(R.color.sleep_light_color));
        String tag = dstSmp.format(date);
        if (sList != null && sList.size() > 0) {
            for (SleepBean b : sList) {
                // A row whose date string doesn't fit srcSmp, such as the hour-only "HH" rows of a
                // type-0 query, throws ParseException out to the show method, which then skips the
                // chart update.
                String tmpTag = dstSmp.format(srcSmp.parse(b.getDateString()));
                if (tmpTag.equalsIgnoreCase(tag)) {
                    // The database returns averages as text, e.g. "95.5", which Float.valueOf
                    // turns into the segment height; non-numeric text throws NumberFormatException
                    // into the same catch.
                    deep.setValue(Float.valueOf(b.getDeep()));
                    light.setValue(Float.valueOf(b.getLight()));
                    NpLog.log("getYCColumnDataBeanList :" + deep.getValue() + " \t " + light.getValue() + "///" + tmpTag);
                    list.add(light);
                    list.add(deep);
                    return list;
                }
            }
        }
        list.add(light);
        list.add(deep);
        return list;
    }


}
