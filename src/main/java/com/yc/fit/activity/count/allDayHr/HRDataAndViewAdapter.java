/*
 * Draws heart-rate history into an NpChartLineView for a day, week, month or year. Each of the
 * four overrides starts from createChartLineBean(), fixes the Y range at 0 to 180, builds one red
 * series plus its labels, then hands the bean to npChartLineView and calls invalidate(). The day
 * view plots raw readings from HourRawDbImpl for the date part of the start date. Week, month and
 * year query AllDayHRDatabaseUtils instead and index the HRBean results by getDateString(). They
 * then walk the period slot by slot, plotting 0 for any slot with no record.
 */
package com.yc.fit.activity.count.allDayHr;

import android.content.Context;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseChartLineViewAdapter;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.database.hourRaw.HourRawDbImpl;
import com.yc.fit.database.hourRaw.HourRawEntity;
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

class HRDataAndViewAdapter extends BaseChartLineViewAdapter {

    /**
     * Shared by every instance to parse DateBarBean start dates in the "yyyy-MM-dd HH:mm:ss" form.
     * Locale.US keeps the field parsing independent of the device language.
     */
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public HRDataAndViewAdapter(Context context, NpChartLineView npChartLineView) {
        super(context, npChartLineView);
    }

    @Override
    protected void showDayData(DateBarBean dateBarBean) {
        String startDate = dateBarBean.getStartDate();
        // Keeps the "yyyy-MM-dd" prefix as the query key. This runs before the try block, so a
        // start date shorter than 10 characters throws StringIndexOutOfBoundsException to the
        // caller.
        String day = startDate.substring(0, 10);
        List<HourRawEntity> hourRawList = HourRawDbImpl.getInstance().listHr(day);
        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(hourRawList));
            if (hourRawList != null) {
                NpLog.log("debug=天心率数据条数:" + hourRawList.size());
            }
            // A null or empty result clears the chart by setting a null bean, so no stale data
            // from an earlier selection stays on screen.
            if (hourRawList != null && !hourRawList.isEmpty()) {
                NpChartLineBean npChartBean = createChartLineBean();
                // 2.1 ******************* 标签  *******************
                List<String> npLabelList = new ArrayList<>();

                // 2.2 ******************* 数据  *******************
                List<NpChartLineDataBean> npChartBeanList = new ArrayList<>();
                // Week, month and year use the same colour, so all four views draw one series in
                // the same red.
                NpChartLineDataBean npChartBean11 = createChartLineDataBean(0xFFE01741);
                npChartBean.setMaxY(180);
                npChartBean.setMinY(0);
                List<NpLineEntry> npLineEntryList11 = new ArrayList<>();
                // Adds one point and one X label per record, in the order the database returns
                // them. Point count therefore follows the record count, not a fixed 24 slots.
                for (HourRawEntity hourRawEntity : hourRawList) {
                    // If the value does not parse as a float, the NumberFormatException is caught
                    // below and the chart keeps whatever bean it had before.
                    float number = Float.valueOf(hourRawEntity.getHr());
                    NpLog.log("number====>" + number);
                    // time part after "yyyy-MM-dd "
                    String dataFormat = hourRawEntity.getDate().substring(11);
                    npLineEntryList11.add(new NpLineEntry(number, dataFormat));
                    npLabelList.add(dataFormat);
                }
                npChartBean11.setNpLineEntryList(npLineEntryList11);
                npChartBeanList.add(npChartBean11);

                // 标签之间的空隙长度
                npChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 72));
                // Only the day view uses Slide with 72dp spacing, because it has one label per
                // record. Week and year use Equal with 46dp.
                npChartBean.setShowDataType(NpShowDataType.Slide);
                npChartBean.setNpLabelList(npLabelList);
                npChartBean.setNpChartLineDataBeans(npChartBeanList);
                npChartLineView.setChartBean(npChartBean);
                npChartLineView.invalidate();
            } else {
                npChartLineView.setChartBean(null);
                npChartLineView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void showWeekData(DateBarBean dateBarBean) {
        // The bean is created outside the try block so that labels are still set and the view
        // still refreshed when parsing fails.
        NpChartLineBean npChartBean = createChartLineBean();
        npChartBean.setMaxY(180);
        npChartBean.setMinY(0);
        List<String> npLabelList = new ArrayList<>();
        List<NpChartLineDataBean> npChartBeanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Takes the first seven entries of week_arr as labels, so that array must hold at
            // least seven items.
            npLabelList.add(context.getResources().getStringArray(R.array.week_arr)[i]);
        }

        // The result is iterated right away, before the null check further down, so this query
        // must return a non-null list.
        List<HRBean> hrBeanList_server = AllDayHRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
        NpChartLineDataBean npChartBean11 = createChartLineDataBean(0xFFE01741);
        List<NpLineEntry> npLineEntryList11 = new ArrayList<>();
        HashMap<String, HRBean> serverMap = new HashMap<>();
        for (HRBean hrBean : hrBeanList_server) {
            // Indexes records by date string. If two records share a date, the later one
            // overwrites the earlier.
            serverMap.put(hrBean.getDateString(), hrBean);
        }
        NpLog.log("心率周数据:" + new Gson().toJson(serverMap));
        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(hrBeanList_server));
            NpLog.log("debug=天心率数据:" + new Gson().toJson(serverMap));
            if (hrBeanList_server != null) {
                NpLog.log("debug=天心率数据条数:" + hrBeanList_server.size());
            }
            // A parse failure jumps to the catch block. The series is then never attached, but the
            // weekday labels set afterwards still show.
            Date startDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) {

                // Slot i is the start date plus i days. Formatting it as "yyyy-MM-dd" makes it
                // match the map keys. For example, with a start on the 3rd, i = 2 looks up the
                // 5th.
                Date afterDate = DateUtils.getTheDayAfterDate(startDate, i);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String format = sdf.format(afterDate);
                if (serverMap.containsKey(format)) {
                    HRBean hrBean = serverMap.get(format);
                    float number = Float.valueOf(hrBean.getNumber());
                    NpLog.log("number====>" + number);
                    npLineEntryList11.add(new NpLineEntry(number, format));
                } else {
                    // A missing day becomes a 0 point rather than a gap, so the series always has
                    // exactly seven entries.
                    npLineEntryList11.add(new NpLineEntry(0, format));
                }
            }
            npChartBean11.setNpLineEntryList(npLineEntryList11);
            npChartBeanList.add(npChartBean11);
            npChartBean.setShowDataType(NpShowDataType.Equal);
            npChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
            npChartBean.setNpChartLineDataBeans(npChartBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lines run even after a caught exception, so a failed week still shows its seven
        // labels, with or without data.
        npChartBean.setNpLabelList(npLabelList);
        npChartLineView.setChartBean(npChartBean);
        npChartLineView.invalidate();
    }

    @Override
    protected void showMonthData(DateBarBean dateBarBean) {
        try {
            // An empty or null result still sets a bean with labels only, because the series is
            // added inside the non-empty branch.
            List<HRBean> hrBeanList = AllDayHRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());

            NpChartLineBean npChartBean = createChartLineBean();
            npChartBean.setMaxY(180);
            npChartBean.setMinY(0);

            // 初始化标签内容
            List<String> npLabelList = new ArrayList<>();
            Date mStartDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // The number of days in the start date's month sets both the label count and the point
            // count. A 30-day month gives 30 of each.
            int daysOfMonth = DateUtils.getDaysOfMonth(mStartDate);
            for (int i = 1; i <= daysOfMonth; i++)
                npLabelList.add(geMonthLabel(i, daysOfMonth));
            if (hrBeanList != null && hrBeanList.size() > 0) {
                List<NpChartLineDataBean> npChartBeanList = new ArrayList<>();
                NpChartLineDataBean npChartBean11 = createChartLineDataBean(0xFFE01741);
                List<NpLineEntry> npLineEntryList11 = new ArrayList<>();

                HashMap<String, HRBean> stringHRBeanHashMap = new HashMap<>();
                for (HRBean suBean : hrBeanList) {
                    stringHRBeanHashMap.put(suBean.getDateString(), suBean);
                }

                for (int i = 1; i <= daysOfMonth; i++) {
                    // Slots are 1-based, so the offset is i - 1 and day 1 maps to the start date
                    // itself.
                    Date afterDate = DateUtils.getTheDayAfterDate(mStartDate, i - 1);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String format = sdf.format(afterDate);
                    if (stringHRBeanHashMap.containsKey(format)) {
                        HRBean hrBean = stringHRBeanHashMap.get(format);
                        float number = Float.valueOf(hrBean.getNumber());
                        NpLog.log("number====>" + number);
                        npLineEntryList11.add(new NpLineEntry(number, format));
                    } else {
                        npLineEntryList11.add(new NpLineEntry(0, format));
                    }
                }
                npChartBean11.setNpLineEntryList(npLineEntryList11);
                npChartBeanList.add(npChartBean11);

                // No label spacing is set here, unlike week and year, so the value from
                // createChartLineBean() applies.
                npChartBean.setShowDataType(NpShowDataType.Equal);
                npChartBean.setNpChartLineDataBeans(npChartBeanList);
            }

            npChartBean.setNpLabelList(npLabelList);
            npChartLineView.setChartBean(npChartBean);
            npChartLineView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showYearData(DateBarBean dateBarBean) {
        try {
            List<HRBean> hrBeanList = AllDayHRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());

            NpChartLineBean npChartBean = createChartLineBean();
            npChartBean.setMaxY(180);
            npChartBean.setMinY(0);

            // 初始化标签内容
            List<String> npLabelList = new ArrayList<>();
            // Fixed month labels "1" to "12". They are set even when there is no data.
            for (int i = 1; i <= 12; i++) npLabelList.add(i + "");
            if (hrBeanList != null && hrBeanList.size() > 0) {
                List<NpChartLineDataBean> npChartBeanList = new ArrayList<>();
                NpChartLineDataBean npChartBean11 = createChartLineDataBean(0xFFE01741);
                List<NpLineEntry> npLineEntryList11 = new ArrayList<>();
                // Parsed only when there is data. A failure skips the rest, and the view is
                // neither updated nor invalidated.
                Date mStartDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
                HashMap<String, HRBean> stringHRBeanHashMap = new HashMap<>();
                for (HRBean suBean : hrBeanList) {
                    stringHRBeanHashMap.put(suBean.getDateString(), suBean);
                }
                for (int i = 1; i <= 12; i++) {
                    // Month i is the start plus i - 1 months. It is formatted as "yyyy-MM", so
                    // year records must carry a year-month date string to match.
                    Date afterDate = DateUtils.getTheMonthAfterDate(mStartDate, i - 1);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
                    String format = sdf.format(afterDate);
                    if (stringHRBeanHashMap.containsKey(format)) {
                        HRBean hrBean = stringHRBeanHashMap.get(format);
                        float number = Float.valueOf(hrBean.getNumber());
                        NpLog.log("number====>" + number);
                        npLineEntryList11.add(new NpLineEntry(number, format));
                    } else {
                        // Months with no record plot 0, so the series always has twelve points.
                        npLineEntryList11.add(new NpLineEntry(0, format));
                    }
                }
                npChartBean11.setNpLineEntryList(npLineEntryList11);
                npChartBeanList.add(npChartBean11);

                npChartBean.setShowDataType(NpShowDataType.Equal);
                npChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
                npChartBean.setNpChartLineDataBeans(npChartBeanList);
            }

            npChartBean.setNpLabelList(npLabelList);
            npChartLineView.setChartBean(npChartBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
