/*
 * Turns stored blood-oxygen records into chart data for one date-bar period and pushes it into the
 * NpChartLineView it was given. Each show method queries BODatabaseUtils with the bar's type and
 * its start and end dates. It then builds one line of NpLineEntry values whose tags are date
 * strings, which BOCountCommonPageView displays when a point is tapped. Day data plots every
 * record in order with sliding labels. Week, month and year data fill fixed slots (7 days, the
 * days of the month, or 12 months) and plot 0 where a slot has no record. Start dates must parse
 * as yyyy-MM-dd HH:mm:ss.
 */
package com.yc.fit.activity.count.bo;

import android.content.Context;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseChartLineViewAdapter;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

class BODataAndViewAdapter extends BaseChartLineViewAdapter {
    /**
     * Parses DateBarBean start dates in every show method except showDayData; it is one static
     * instance shared by all adapters.
     */
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.US);


    public BODataAndViewAdapter(Context context, NpChartLineView npChartLineView) {
        super(context, npChartLineView);

    }

    @Override
    protected void showDayData(DateBarBean dateBarBean) {
        List<BOBean> list = BODatabaseUtils.getInstance()
                .getBOBeanByDataType("",
                        dateBarBean.getType(),
                        dateBarBean.getStartDate(),
                        dateBarBean.getEndDate());
        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(list));
            if (list != null) {
                NpLog.log("debug=天心率数据条数:" + list.size());
            }
            if (list == null || list.isEmpty()) {
                // With no records, the chart bean is set to null and redrawn, which clears the
                // previous period's line.
                npChartLineView.setChartBean(null);
                npChartLineView.invalidate();
                return;
            }
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> mLabels = new ArrayList<>();
            List<NpChartLineDataBean> npLineDataBeans = new ArrayList<>();
            NpChartLineDataBean mLineDataBean = createChartLineDataBean(0xFF50E3C2);
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            // One entry per record, in list order; the record's date string is both the entry's
            // tag and its x-axis label, so labels and points match one to one.
            for (BOBean boBean : list) {
                // Float.valueOf throws NumberFormatException on a non-numeric value; the catch
                // then skips setChartBean, so the chart keeps its earlier content.
                float number = Float.valueOf(boBean.getNumber());
                NpLog.log("number====>" + number);
                String time = boBean.getDateString();
                NpLineEntry npLineEntry = new NpLineEntry(number, time);
                npLineEntryList.add(npLineEntry);
                mLabels.add(time);
            }
            //添加血氧数据
            mLineDataBean.setNpLineEntryList(npLineEntryList);
            npLineDataBeans.add(mLineDataBean);

            // Slide mode with 72dp per label, unlike the 46dp equal spacing set by the week and
            // year views.
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 72));
            npChartLineBean.setShowDataType(NpShowDataType.Slide);
            npChartLineBean.setNpLabelList(mLabels);
            npChartLineBean.setNpChartLineDataBeans(npLineDataBeans);
            //设置数据
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showWeekData(DateBarBean dateBarBean) {
        NpLog.log("心率周数据" + dateBarBean.toString());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> mLabels = new ArrayList<>();
        // Seven labels from R.array.week_arr; the array needs at least seven items, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            mLabels.add(context.getResources().getStringArray(R.array.week_arr)[i]);
        }
        List<BOBean> list = BODatabaseUtils.getInstance()
                .getBOBeanByDataType("",
                        dateBarBean.getType(),
                        dateBarBean.getStartDate(),
                        dateBarBean.getEndDate());
        List<NpChartLineDataBean> npLineDataBeans = new ArrayList<>();
        //构建血氧数据
        NpChartLineDataBean mLineDataBean = createChartLineDataBean(0xFF50E3C2);
        List<NpLineEntry> npLineEntryList = new ArrayList<>();
        // Records are keyed by date string, so each day slot below is a map lookup; if two records
        // share a date, the later one in the list wins.
        HashMap<String, BOBean> hashMap = new HashMap<>();
        for (BOBean boBean : list)
            hashMap.put(boBean.getDateString(), boBean);//按日期索引
        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(list));
            NpLog.log("debug=天心率数据:" + new Gson().toJson(hashMap));
            if (list != null) {
                NpLog.log("debug=天心率数据条数:" + list.size());
            }
            //一周的第一天
            Date firstDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // Slot i is the start date plus i days, formatted as yyyy-MM-dd to match the record
            // keys. For example, with a record only on the third day the values are 0, 0, v, 0, 0,
            // 0, 0.
            for (int i = 0; i < 7; i++) {
                Date date = DateUtils.getTheDayAfterDate(firstDate, i);
                String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                if (hashMap.containsKey(dateString)) {
                    BOBean boBean = hashMap.get(dateString);
                    float number = Float.valueOf(boBean.getNumber());
                    NpLog.log("number====>" + number);
                    NpLineEntry npLineEntry = new NpLineEntry(number, dateString);
                    npLineEntryList.add(npLineEntry);
                } else {
                    // A day with no record is plotted as 0 rather than left out, which keeps seven
                    // entries under seven labels.
                    NpLineEntry npLineEntry = new NpLineEntry(0.0F, dateString);
                    npLineEntryList.add(npLineEntry);
                }
            }
            mLineDataBean.setNpLineEntryList(npLineEntryList);
            npLineDataBeans.add(mLineDataBean);
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
            npChartLineBean.setNpChartLineDataBeans(npLineDataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so the labels appear even when building the line failed.
        npChartLineBean.setNpLabelList(mLabels);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();

    }

    @Override
    protected void showMonthData(DateBarBean dateBarBean) {
        try {
            List<BOBean> list = BODatabaseUtils.getInstance().getBOBeanByDataType("",
                    dateBarBean.getType(),
                    dateBarBean.getStartDate(),
                    dateBarBean.getEndDate());
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> mLabels = new ArrayList<>();

            Date startDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());//得到开始的时间
            // The month's length, taken from the parsed start date, sets both the label count and
            // the slot count.
            int days = DateUtils.getDaysOfMonth(startDate);
            for (int i = 1; i <= days; i++) {
                // The label text for day i comes from geMonthLabel in the base class.
                String label = geMonthLabel(i, days);
                mLabels.add(label);
            }
            // With no records, the bean gets labels but no line. With at least one record, every
            // day of the month gets an entry, with 0 where none is stored.
            if (list != null && list.size() > 0) {
                List<NpChartLineDataBean> npLineDataBeans = new ArrayList<>();
                //构建血氧数据
                NpChartLineDataBean mLineDataBean = createChartLineDataBean(0xFF50E3C2);
                List<NpLineEntry> npLineEntryList = new ArrayList<>();
                HashMap<String, BOBean> hashMap = new HashMap<>();
                for (BOBean bloodPressureBean : list) {
                    hashMap.put(bloodPressureBean.getDateString(), bloodPressureBean);
                }
                for (int i = 1; i <= days; i++) {
                    //得到每一天
                    Date date = DateUtils.getTheDayAfterDate(startDate, i - 1);
                    String monthlyDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                    if (hashMap.containsKey(monthlyDate2)) {
                        BOBean bloodPressureBean = hashMap.get(monthlyDate2);
                        float number = Float.valueOf(bloodPressureBean.getNumber());
                        NpLog.log("number====>" + number);
                        NpLineEntry npLineEntry = new NpLineEntry(number, monthlyDate2);
                        npLineEntryList.add(npLineEntry);
                    } else {
                        NpLineEntry npLineEntry = new NpLineEntry(0.0F, monthlyDate2);
                        npLineEntryList.add(npLineEntry);
                    }

                }
                mLineDataBean.setNpLineEntryList(npLineEntryList);
                npLineDataBeans.add(mLineDataBean);
                npChartLineBean.setShowDataType(NpShowDataType.Equal);
                npChartLineBean.setNpChartLineDataBeans(npLineDataBeans);
            }
            npChartLineBean.setNpLabelList(mLabels);
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void showYearData(DateBarBean dateBarBean) {
        try {
            List<BOBean> list = BODatabaseUtils.getInstance()
                    .getBOBeanByDataType("",
                            dateBarBean.getType(),
                            dateBarBean.getStartDate(),
                            dateBarBean.getEndDate());
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> mLabels = new ArrayList<>();
            // Labels are simply 1 to 12, whatever month the range starts in.
            for (int i = 1; i <= 12; i++) {
                mLabels.add(i + "");
            }
            if (list != null && list.size() > 0) {
                List<NpChartLineDataBean> npLineDataBeans = new ArrayList<>();
                //构建血氧数据
                NpChartLineDataBean mLineDataBean = createChartLineDataBean(0xFF50E3C2);
                List<NpLineEntry> npLineEntryList = new ArrayList<>();
                // Start of the year range; month i is this date plus i - 1 months.
                Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
                HashMap<String, BOBean> hashMap = new HashMap<>();
                for (BOBean bloodPressureBean : list) {
                    hashMap.put(bloodPressureBean.getDateString(), bloodPressureBean);
                }
                for (int i = 1; i <= 12; i++) {
                    Date monthDate = DateUtils.getTheMonthAfterDate(date, i - 1);
                    // Formatted as yyyy-MM, so only records whose date string has that form can
                    // fill a month slot.
                    String dateStr = new SimpleDateFormat("yyyy-MM", Locale.US).format(monthDate);
                    if (hashMap.containsKey(dateStr)) {
                        BOBean bloodPressureBean = hashMap.get(dateStr);
                        float number = Float.valueOf(bloodPressureBean.getNumber());
                        NpLog.log("number====>" + number);
                        NpLineEntry npLineEntry = new NpLineEntry(number, dateStr);
                        npLineEntryList.add(npLineEntry);
                    } else {
                        // A month with no record is plotted as 0, which keeps twelve entries under
                        // twelve labels.
                        NpLineEntry npLineEntry = new NpLineEntry(0.0F, dateStr);
                        npLineEntryList.add(npLineEntry);
                    }
                }
                mLineDataBean.setNpLineEntryList(npLineEntryList);
                npLineDataBeans.add(mLineDataBean);
                npChartLineBean.setShowDataType(NpShowDataType.Equal);
                // Same 46dp equal spacing as the week view; the month view sets no spacing and
                // uses the bean's default.
                npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
                npChartLineBean.setNpChartLineDataBeans(npLineDataBeans);
            }
            npChartLineBean.setNpLabelList(mLabels);
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
