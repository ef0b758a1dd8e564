/*
 * Builds column-chart data for step statistics over a week, a month or a year and pushes it into a
 * YCColumnChartView. Each show method loads the period's StepBean rows from StepDatabaseUtils once
 * and walks the period one slot (day or month) at a time. For each slot it asks
 * getYCColumnDataBeanList for a single value in the chosen metric. Labels, tooltip dates, column
 * width and the average flag are then set on the chart. Any exception, including a date that fails
 * to parse, is caught and printed, and the chart keeps its previous list.
 */
package com.yc.fit.activity.count.step;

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

class StepDataAndViewAdapter {

    /**
     * These formatters are shared by all the static methods and fixed to the US locale, so digits
     * and field order don't follow the device language.
     */
    static SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    static SimpleDateFormat yyyyMMddHHSmp = new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    static SimpleDateFormat MMSmp = new SimpleDateFormat("MM", Locale.US);
    static SimpleDateFormat MM_ddSmp = new SimpleDateFormat("MM-dd", Locale.US);
    static SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm", Locale.US);
    static SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy", Locale.US);
    static SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM", Locale.US);


    /**
     * 显示周数据的数据和视图
     *
     * @param ycColumnChartView
     * @param dateBarBean
     * @param dataType          0、步数 1、时长 2、距离 3、卡路里
     */
    public static void showWeekData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, int dataType) {
        // Builds seven columns, one per day from the bar's start date. The start is parsed with
        // yyyy-MM-dd, and any time text after it is ignored by the parse.
        try {

            List<StepBean> dataList = StepDatabaseUtils.getInstance().getStepBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            NpLog.log("debug==查询周数据===>" + new Gson().toJson(dataList));

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();

            Date dateStart = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) {

                YCColumnBean ycColumnBean = new YCColumnBean();

                // Both the record date and the target day are reduced to yyyy-MM-dd, so records
                // match by calendar day whatever their time of day.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, dataList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(dateStart, i), yyyyMMddSmp, dataType);
                ycColumnBean.setYcColumnDataBeanList(ycColumnDataBeanList);

                // consecutive weekday name strings
                ycColumnBean.setLabel(context.getResources().getString(R.string.week_1 + i));

                ycColumnBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(dateStart, i)));

                ycColumnBeanList.add(ycColumnBean);
            }
            // Weekly columns are drawn at width 8, twice the monthly width, because a month puts
            // up to 31 columns on the same axis.
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The month start is parsed with the full yyyy-MM-dd HH:mm:ss pattern. A start date without a
     * time part throws ParseException, and the chart is not updated.
     */
    public static void showMonthData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, int dataType) {
        try {
            List<StepBean> dataList = StepDatabaseUtils.getInstance().getStepBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            NpLog.log("debug==查询月数据===>" + new Gson().toJson(dataList));

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date monthDateStart = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // dayOfMonth sets the column count, from 28 to 31.
            int dayOfMonth = DateUtils.getDaysOfMonth(monthDateStart);
            String strMonth = MMSmp.format(monthDateStart);

            for (int i = 1; i <= dayOfMonth; i++) {
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Only a few days get an axis label so the numbers don't crowd. A 28 or 29 day
                // month labels 1, 7, 21 and its last day; a 30 day month labels 1, 7, 15, 22 and
                // 30; a 31 day month labels 1, 7, 15, 23 and 31. Every other column gets an empty
                // label.
                if (dayOfMonth <= 29) {
                    if (i != 1 && i != 7 && i != 21 && i != dayOfMonth) {
                        ycColumnBean.setLabel("");
                    } else {
                        ycColumnBean.setLabel("" + i);
                    }
                } else if (dayOfMonth <= 30) {
                    if (i != 1 && i != 7 && i != 15 && i != 22 && i != dayOfMonth) {
                        ycColumnBean.setLabel("");
                    } else {
                        ycColumnBean.setLabel("" + i);
                    }
                } else {
                    if (i != 1 && i != 7 && i != 15 && i != 23 && i != dayOfMonth) {
                        ycColumnBean.setLabel("");
                    } else {
                        ycColumnBean.setLabel("" + i);
                    }
                }
                // Tooltip date as month plus zero-padded day, so day 5 of month 03 gives "03-05".
                ycColumnBean.setDate(String.format(Locale.US, "%s-%02d", strMonth, i));

                // Day i is the start plus i - 1 days, because the loop counts from 1.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, dataList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(monthDateStart, i - 1), yyyyMMddSmp, dataType);
                ycColumnBean.setYcColumnDataBeanList(ycColumnDataBeanList);

                ycColumnBeanList.add(ycColumnBean);
            }

            ycColumnChartView.setAverage(true);
            ycColumnChartView.setColumnWidth(4);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The year comes from the start date, followed by twelve columns, one per calendar month. They
     * are labelled "1" to "12" with dates of the form "<year>-MM".
     */
    public static void showYearData(Context context, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, int dataType) {
        try {
            List<StepBean> dataList = StepDatabaseUtils.getInstance().getStepBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date yearDateStart = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            String strYear = yyyySmp.format(yearDateStart);

            for (int i = 1; i <= 12; i++) {

                YCColumnBean ycColumnBean = new YCColumnBean();

                ycColumnBean.setLabel("" + i);
                ycColumnBean.setDate(String.format(Locale.US, "%s-%02d", strYear, i));

                // Matching uses yyyy-MM for both parsing and comparing, so every record within a
                // month compares equal and the first one in dataList decides the value.
                List<YCColumnDataBean> ycColumnDataBeanList = getYCColumnDataBeanList(context, dataList, yyyyMMSmp, DateUtils.getTheMonthAfterDate(yearDateStart, i - 1), yyyyMMSmp, dataType);
                ycColumnBean.setYcColumnDataBeanList(ycColumnDataBeanList);
                // The column's own value copies its one data bean. getYCColumnDataBeanList always
                // supplies exactly one, so get(0) has an element.
                ycColumnBean.setValue(ycColumnDataBeanList.get(0).getValue());

                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns exactly one segment coloured colorPrimary, with a value of 0 so a slot without a
     * record draws an empty column. Each record's dateString is parsed with formatFrom,
     * re-formatted with format and compared as text with the target date in that same format. The
     * first equal record wins.
     */
    private static List<YCColumnDataBean> getYCColumnDataBeanList(Context context, List<StepBean> hasDataList, SimpleDateFormat formatFrom, final Date date, SimpleDateFormat format, int dataType) throws ParseException {

        List<YCColumnDataBean> ycColumnDataBeanList = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.colorPrimary));

        YCColumnDataBean ycColumnDataBean = new YCColumnDataBean();
        ycColumnDataBean.setColor(colors.get(0));
        ycColumnDataBean.setValue(0);

        String strDate = format.format(date);
        if (hasDataList != null) {
            for (StepBean dataItem : hasDataList) {
                Date dateHasData = formatFrom.parse(dataItem.getDateString());
                String strHasDataDate = format.format(dateHasData);
                NpLog.log("===strHasDataDate====>" + strHasDataDate);
                NpLog.log("===strDate====>" + strDate);
                if (strDate.equals(strHasDataDate)) {
                    // The metric cases match showDataType: 1 is time, 2 is distance divided by
                    // 1000 (2500 becomes 2.5, the kilometres the page labels), 3 is calories, and
                    // anything else is steps. A non-numeric string throws NumberFormatException,
                    // which the calling show method catches.
                    switch (dataType) {
                        case 1:
                            ycColumnDataBean.setValue(Float.valueOf(dataItem.getTimeLength()));
                            break;
                        case 2:
                            ycColumnDataBean.setValue(Float.valueOf(dataItem.getDistance()) / 1000);
                            break;
                        case 3:
                            ycColumnDataBean.setValue(Float.valueOf(dataItem.getCalorie()));
                            break;
                        default:
                            ycColumnDataBean.setValue(Float.valueOf(dataItem.getSteps()));
                            break;
                    }
                    break;
                }
            }
        }
        ycColumnDataBeanList.add(ycColumnDataBean);

        return ycColumnDataBeanList;
    }

}
