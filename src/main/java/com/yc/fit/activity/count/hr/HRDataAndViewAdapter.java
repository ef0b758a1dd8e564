/*
 * Turns stored heart-rate records into line-chart data for one period, with one method for each
 * period type called from the page's switch. Each method loads the records for the period's range,
 * builds a chart bean with base-class helpers, sets the labels and one data series, then installs
 * the bean on the shared chart view and invalidates it. The day view plots the raw records in
 * order, labelled by their date strings. Week, month and year build one slot per day or month,
 * match records to slots by a formatted date key and fill the slots that have no record with 0.
 * Exceptions are caught and printed.
 */
package com.yc.fit.activity.count.hr;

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

/**
 * @desc 心率数据设置适配器
 */
class HRDataAndViewAdapter extends BaseChartLineViewAdapter {

    /**
     * Parses period start strings in the form "yyyy-MM-dd HH:mm:ss"; Locale.US keeps the parsing
     * independent of the device language. The instance is static and shared by all adapters.
     */
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public HRDataAndViewAdapter(Context context, NpChartLineView npChartLineView) {
        super(context, npChartLineView);
    }

    @Override
    protected void showDayData(DateBarBean dateBarBean) {

        List<HRBean> hrBeanList = HRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());

        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(hrBeanList));
            if (hrBeanList != null) {
                NpLog.log("debug=天心率数据条数:" + hrBeanList.size());
            }
            // With no records the chart bean is set to null, which clears the day chart.
            if (hrBeanList == null || hrBeanList.isEmpty()) {
                npChartLineView.setChartBean(null);
                npChartLineView.invalidate();
            } else {
                NpChartLineBean npChartLineBean = createChartLineBean();
                List<String> labelList = new ArrayList<>();//底部标签
                List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();//折线数据
                NpChartLineDataBean stepNpChartLineDataBean = createChartLineDataBean(0xffe01741);
                List<NpLineEntry> stepNpLineEntryList = new ArrayList<>();

                for (HRBean bean : hrBeanList) {
                    // The count is stored as a string; a non-numeric value throws
                    // NumberFormatException before setChartBean, so the catch leaves the previous
                    // chart in place.
                    float number = Float.valueOf(bean.getNumber());

                    NpLog.log("number====>" + number);
                    String dateString = bean.getDateString();
                    // The date string is both the point's tag (read back by onSelectLine) and its
                    // axis label, one label per record.
                    stepNpLineEntryList.add(new NpLineEntry(number, dateString));
                    labelList.add(dateString);
                }

                stepNpChartLineDataBean.setNpLineEntryList(stepNpLineEntryList);
                npChartLineDataBeans.add(stepNpChartLineDataBean);
                // Each label gets 72 dp and Slide distribution is used; the other periods use
                // Equal.
                npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 72));
                npChartLineBean.setShowDataType(NpShowDataType.Slide);//数据点分布模式
                npChartLineBean.setNpLabelList(labelList);//x轴下标签
                npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);//数据
                npChartLineView.setChartBean(npChartLineBean);
                npChartLineView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //周数据展示
    @Override
    protected void showWeekData(final DateBarBean dateBarBean) {
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> labelList = new ArrayList<>();//底部标签
        // Takes the first seven entries of week_arr as the weekday labels, so that array needs at
        // least seven entries.
        for (int i = 0; i < 7; i++) {
            labelList.add(context.getResources().getStringArray(R.array.week_arr)[i]);
        }
        List<HRBean> hrBeanList = HRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();//折线数据
        NpChartLineDataBean dataBean = createChartLineDataBean(0xffe01741);
        List<NpLineEntry> dataList = new ArrayList<>();

        // Keys are the records' date strings; if two records share a date, the later one wins.
        // Lookups below only match when keys use the "yyyy-MM-dd" form.
        HashMap<String, HRBean> dataHashMap = new HashMap<>();
        for (HRBean hrBean : hrBeanList) {
            dataHashMap.put(hrBean.getDateString(), hrBean);
        }
        NpLog.log("心率周数据:" + new Gson().toJson(dataHashMap));


        try {
            NpLog.log("debug=天心率数据:" + new Gson().toJson(hrBeanList));
            NpLog.log("debug=天心率数据:" + new Gson().toJson(dataHashMap));

            if (hrBeanList != null) {
                NpLog.log("debug=天心率数据条数:" + hrBeanList.size());
            }


            // A ParseException jumps to the catch, but the labels and chart bean are still applied
            // after it, so the weekday labels show with no series.
            Date curStartDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // Slot i is the start day plus i days, so i = 0 is the start date itself and i = 6 is
            // six days later.
            for (int i = 0; i < 7; i++) {
                Date theAfterDate = DateUtils.getTheDayAfterDate(curStartDate, i);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theAfterDate);
                if (dataHashMap.containsKey(dateStr)) {
                    HRBean hrBean = dataHashMap.get(dateStr);
                    float number = Float.valueOf(hrBean.getNumber());
                    NpLog.log("number====>" + number);
                    dataList.add(new NpLineEntry(number, dateStr));
                } else {
                    // Days without a record plot as 0 but keep their date tag.
                    dataList.add(new NpLineEntry(0, dateStr));
                }

            }
            dataBean.setNpLineEntryList(dataList);
            npChartLineDataBeans.add(dataBean);
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Outside the try, so the labels are set even when building the data failed.
        npChartLineBean.setNpLabelList(labelList);//x轴下标签
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * 月数据展示
     */
    @Override
    protected void showMonthData(DateBarBean dateBarBean) {
        try {
            List<HRBean> hrBeanList = HRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> labelList = new ArrayList<>();//底部标签
            Date curStartDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // The slot count follows the month of the start date; for example, a 30-day month
            // gives 30 labels and 30 slots.
            int dayNum = DateUtils.getDaysOfMonth(curStartDate);
            for (int i = 1; i <= dayNum; i++) {
                // The base-class helper builds each day's label from the day number and the month
                // length.
                labelList.add(geMonthLabel(i, dayNum));
            }
            // With no records the chart still gets the day labels, but no series.
            if (hrBeanList != null && hrBeanList.size() > 0) {
                List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();//折线数据
                NpChartLineDataBean dataBean = createChartLineDataBean(0xffe01741);
                List<NpLineEntry> dataList = new ArrayList<>();

                HashMap<String, HRBean> dataHashMap = new HashMap<>();
                for (HRBean hrBean : hrBeanList) {
                    dataHashMap.put(hrBean.getDateString(), hrBean);
                }


                for (int i = 1; i <= dayNum; i++) {
                    // The loop is 1-based, so i - 1 days is added: day 1 maps to the start date.
                    Date theAfterDate = DateUtils.getTheDayAfterDate(curStartDate, i - 1);
                    String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theAfterDate);
                    if (dataHashMap.containsKey(dateStr)) {
                        HRBean hrBean = dataHashMap.get(dateStr);
                        float number = Float.valueOf(hrBean.getNumber());
                        NpLog.log("number====>" + number);
                        dataList.add(new NpLineEntry(number, dateStr));
                    } else {
                        dataList.add(new NpLineEntry(0, dateStr));
                    }
                }
                dataBean.setNpLineEntryList(dataList);
                npChartLineDataBeans.add(dataBean);
                npChartLineBean.setShowDataType(NpShowDataType.Equal);//显示数据的模式
                npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
            }

            npChartLineBean.setNpLabelList(labelList);//x轴下标签
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void showYearData(DateBarBean dateBarBean) {
        try {
            List<HRBean> hrBeanList = HRDatabaseUtils.getInstance().getHRBeanByDataType("", dateBarBean.getType(), dateBarBean.getStartDate(), dateBarBean.getEndDate());
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> labelList = new ArrayList<>();//底部标签
            // Month labels are simply "1" to "12", one per slot below.
            for (int i = 1; i <= 12; i++) {
                labelList.add(i + "");
            }
            if (hrBeanList != null && hrBeanList.size() > 0) {
                List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();//折线数据
                NpChartLineDataBean dataBean = createChartLineDataBean(0xffe01741);
                List<NpLineEntry> dataList = new ArrayList<>();
                // Parsed only when there is data; with no records the labels alone are installed.
                Date curStartDate = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());

                HashMap<String, HRBean> dataHashMap = new HashMap<>();
                for (HRBean hrBeanDataType : hrBeanList) {
                    dataHashMap.put(hrBeanDataType.getDateString(), hrBeanDataType);
                }
                for (int i = 1; i <= 12; i++) {
                    // Slot i is the start month plus i - 1 months, keyed as "yyyy-MM", so yearly
                    // records must carry that form of date string to be matched.
                    Date theAfterDate = DateUtils.getTheMonthAfterDate(curStartDate, i - 1);
                    String dateStr = new SimpleDateFormat("yyyy-MM", Locale.US).format(theAfterDate);
                    if (dataHashMap.containsKey(dateStr)) {
                        HRBean hrBean = dataHashMap.get(dateStr);
                        float number = Float.valueOf(hrBean.getNumber());
                        NpLog.log("number====>" + number);
                        dataList.add(new NpLineEntry(number, dateStr));
                    } else {
                        // Months without a record plot as 0 with their "yyyy-MM" tag.
                        dataList.add(new NpLineEntry(0, dateStr));
                    }
                }
                dataBean.setNpLineEntryList(dataList);
                npChartLineDataBeans.add(dataBean);
                npChartLineBean.setShowDataType(NpShowDataType.Equal);//显示数据的模式
                npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
                npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
            }
            npChartLineBean.setNpLabelList(labelList);//x轴下标签
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
