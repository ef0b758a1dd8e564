/*
 * Draws blood-pressure line charts for a day, week, month or year range. Each show method queries
 * BPDatabaseUtils with the DateBarBean's type and start/end strings and turns the rows into two
 * series on the inherited chart view, high (bpH) first and low (bpL) second. It then sets the bean
 * and invalidates the view. The day view plots one point per returned row. The week, month and
 * year views walk fixed slots from the parsed start date, match each slot to a row by formatted
 * date string and put 0 where no row matches. That keeps every series the same length as its label
 * list.
 */
package com.yc.fit.activity.count.bp;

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
 * Relies on the base class for the context, the npChartLineView field and the
 * createChartLineBean/createChartLineDataBean factories; every show method ends by replacing the
 * view's chart bean and calling invalidate.
 */
class BPDataAndViewAdapter extends BaseChartLineViewAdapter {

    public BPDataAndViewAdapter(Context context, NpChartLineView npChartColumnView) {
        super(context, npChartColumnView);
    }

    @Override
    protected void showDayData(DateBarBean data) {
        // For the day type the query returns one averaged row per distinct timestamp, with the
        // date column holding only the local time of day, which becomes the point label below.
        List<BPBean> bpBeans = BPDatabaseUtils.getInstance().getBPBeanByDataType("", data.getType(), data.getStartDate(), data.getEndDate());
        try {
            NpLog.log("debug=天心率数据:"+new Gson().toJson(bpBeans));
            if(bpBeans!=null) {
                NpLog.log("debug=天心率数据条数:" + bpBeans.size());
            }
            // With no rows the chart bean is set to null, so the view is cleared rather than left
            // showing the previous range.
            if (bpBeans == null || bpBeans.isEmpty()) {
                npChartLineView.setChartBean(null);
                npChartLineView.invalidate();
                return;
            }
            NpChartLineBean npBarChartBean = createChartLineBean();
            float valueH = 0;

            List<String> labels = new ArrayList<>();

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            // Both series are created with the same argument; they are told apart only by the
            // order in which they are added below, high first and low second.
            NpChartLineDataBean npChartLineDataBeanH = createChartLineDataBean(-678365);

            NpChartLineDataBean npChartLineDataBeanL = createChartLineDataBean(-678365);

            List<NpLineEntry> npLineEntrys = new ArrayList<>();
            List<NpLineEntry> npLineEntrysL = new ArrayList<>();
            // Each row adds one point to each series and one label, so the two series and the
            // label list stay the same length. Averages arrive as strings such as "118.5" and are
            // parsed with Float.valueOf. A non-numeric value throws, the catch skips the remaining
            // steps, and the view keeps its old bean.
            for (BPBean item : bpBeans) {
                valueH = Float.valueOf(item.getBpH());
                float valueL= Float.valueOf(item.getBpL());
                NpLog.log("血压====>"+valueH+"///"+valueL);
                String lable = item.getDateString();
                npLineEntrys.add(new NpLineEntry(valueH, lable));
                npLineEntrysL.add(new NpLineEntry(valueL, lable));
                labels.add(lable);
            }
            npChartLineDataBeanH.setNpLineEntryList(npLineEntrys);
            npChartLineDataBeans.add(npChartLineDataBeanH);

            npChartLineDataBeanL.setNpLineEntryList(npLineEntrysL);
            npChartLineDataBeans.add(npChartLineDataBeanL);

            // The number of day points varies, so the chart uses Slide mode with a fixed 72dp per
            // label instead of fitting all points to the width.
            npBarChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 72));
            npBarChartBean.setShowDataType(NpShowDataType.Slide);
            npBarChartBean.setNpLabelList(labels);
            npBarChartBean.setNpChartLineDataBeans(npChartLineDataBeans);

            npChartLineView.setChartBean(npBarChartBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void showWeekData(DateBarBean data) {
        NpLog.log("心率周数据"+data.toString());
        NpChartLineBean npBarChartBean = createChartLineBean();
        float valueH = 0;
        float valueL = 0;
        List<String> labels = new ArrayList<>();
        // Seven fixed axis labels come from week_arr indexes 0 to 6, independent of which days
        // have data; the array must hold at least seven entries.
        for (int i = 0; i < 7; i++) {
            labels.add(context.getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<BPBean> bpBeans = BPDatabaseUtils.getInstance().getBPBeanByDataType( "", data.getType(), data.getStartDate(), data.getEndDate());

        NpChartLineDataBean npChartLineDataBeanH = createChartLineDataBean(-678365);
        NpChartLineDataBean npChartLineDataBeanL = createChartLineDataBean(-678365);

        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        List<NpLineEntry> npLineEntrysH = new ArrayList<>();
        List<NpLineEntry> npLineEntrysL = new ArrayList<>();
        // Rows are keyed by the yyyy-MM-dd string the week query groups by; if two rows shared a
        // key the later one would win.
        HashMap<String, BPBean> bpBeanHashMap = new HashMap<>();
        for (BPBean bp : bpBeans) {
            bpBeanHashMap.put(bp.getDateString(), bp);
        }

        try {
            NpLog.log("debug=天心率数据:"+new Gson().toJson(bpBeans));
            NpLog.log("debug=天心率数据:"+new Gson().toJson(bpBeanHashMap));
            if(bpBeans!=null) {
                NpLog.log("debug=天心率数据条数:" + bpBeans.size());
            }
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The start string must match yyyy-MM-dd HH:mm:ss. If parsing fails, the catch skips
            // the series, but the labels set after the try are still shown on an empty chart.
            Date d = yyyyMMddHHmmssSmp.parse(data.getStartDate());
            // Slot i is the start date plus i days, formatted like the query keys. A day without a
            // row gets 0 in both series so point i stays under label i. Example: if only the third
            // day has averages 130 and 85, the high series is 0,0,130,0,0,0,0 and the low series
            // 0,0,85,0,0,0,0.
            for (int i = 0; i < 7; i++) {
                Date afterDate = DateUtils.getTheDayAfterDate(d, i);
                String afterDateStr = simpleDateFormat2.format(afterDate);
                if (bpBeanHashMap.containsKey(afterDateStr)) {
                    BPBean bp = bpBeanHashMap.get(afterDateStr);
                    valueH = Float.valueOf(bp.getBpH());
                    valueL = Float.valueOf(bp.getBpL());
                    NpLog.log("血压====>"+valueH+"//"+valueL);
                    npLineEntrysH.add(new NpLineEntry(valueH, afterDateStr));
                    npLineEntrysL.add(new NpLineEntry(valueL, afterDateStr));
                } else {
                    npLineEntrysH.add(new NpLineEntry(0, afterDateStr));
                    npLineEntrysL.add(new NpLineEntry(0, afterDateStr));
                }

            }
            npChartLineDataBeanH.setNpLineEntryList(npLineEntrysH);
            npChartLineDataBeans.add(npChartLineDataBeanH);

            npChartLineDataBeanL.setNpLineEntryList(npLineEntrysL);
            npChartLineDataBeans.add(npChartLineDataBeanL);

            // Seven points always fill the width, so Equal mode is used with a narrower 46dp label
            // spacing.
            npBarChartBean.setShowDataType(NpShowDataType.Equal);
            npBarChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
            npBarChartBean.setNpChartLineDataBeans(npChartLineDataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed outside the try so the weekday axis is set even when building the series failed.
        npBarChartBean.setNpLabelList(labels);
        npChartLineView.setChartBean(npBarChartBean);
        npChartLineView.invalidate();
    }

    @Override
    protected void showMonthData(DateBarBean data) {
        try {
            List<BPBean> bpBeans = BPDatabaseUtils.getInstance().getBPBeanByDataType( "", data.getType(), data.getStartDate(), data.getEndDate());

            NpChartLineBean npBarChartBean = createChartLineBean();
            List<String> labels = new ArrayList<>();

            Date d = yyyyMMddHHmmssSmp.parse(data.getStartDate());
            // The slot count is the number of days in the start date's month. A 30-day month gives
            // 30 labels, produced by the inherited geMonthLabel for days 1 to 30.
            int maxDays = DateUtils.getDaysOfMonth(d);
            for (int i = 1; i <= maxDays; i++) {
                labels.add(geMonthLabel((i), maxDays));
            }
            // Without rows the chart gets the labels but no series, so an empty month still shows
            // its axis, unlike the day view, which clears the chart.
            if (bpBeans != null && bpBeans.size() > 0) {
                float valueH = 0;
                float valueL = 0;
                List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
                NpChartLineDataBean npChartLineDataBeanH = createChartLineDataBean(-678365);
                NpChartLineDataBean npChartLineDataBeanL = createChartLineDataBean(-678365);
                List<NpLineEntry> npLineEntrysH = new ArrayList<>();
                List<NpLineEntry> npLineEntrysL = new ArrayList<>();

                HashMap<String, BPBean> bpBeanHashMap = new HashMap<>();
                for (BPBean bp : bpBeans) {
                    bpBeanHashMap.put(bp.getDateString(), bp);
                }
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Offset i - 1 makes slot 1 the start date itself; days without a row get 0. For a
                // 31-day month each series gets 31 points, one under each label.
                for (int i = 1; i <= maxDays; i++) {
                    Date afterDate = DateUtils.getTheDayAfterDate(d, i - 1);
                    String afterDateStr = simpleDateFormat2.format(afterDate);
                    if (bpBeanHashMap.containsKey(afterDateStr)) {
                        BPBean bp = bpBeanHashMap.get(afterDateStr);
                        valueH = Float.valueOf(bp.getBpH());
                        valueL = Float.valueOf(bp.getBpL());
                        NpLog.log("血压====>"+valueH+"///"+valueL);
                        npLineEntrysH.add(new NpLineEntry(valueH, afterDateStr));
                        npLineEntrysL.add(new NpLineEntry(valueL, afterDateStr));
                    } else {
                        npLineEntrysH.add(new NpLineEntry(0, afterDateStr));
                        npLineEntrysL.add(new NpLineEntry(0, afterDateStr));
                    }
                }
                npChartLineDataBeanH.setNpLineEntryList(npLineEntrysH);
                npChartLineDataBeans.add(npChartLineDataBeanH);

                npChartLineDataBeanL.setNpLineEntryList(npLineEntrysL);
                npChartLineDataBeans.add(npChartLineDataBeanL);
                npBarChartBean.setShowDataType(NpShowDataType.Equal);
                npBarChartBean.setNpChartLineDataBeans(npChartLineDataBeans);
            }

            npBarChartBean.setNpLabelList(labels);
            npChartLineView.setChartBean(npBarChartBean);
            npChartLineView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void showYearData(DateBarBean data) {
        try {
            List<BPBean> bpBeans = BPDatabaseUtils.getInstance().getBPBeanByDataType( "", data.getType(), data.getStartDate(), data.getEndDate());

            NpChartLineBean npBarChartBean = createChartLineBean();

            List<String> labels = new ArrayList<>();
            // Year labels are just the slot numbers "1" to "12"; they follow slot position from
            // the start month, not calendar month names.
            for (int i = 1; i <= 12; i++) {
                labels.add(i + "");
            }
            if (bpBeans != null && bpBeans.size() > 0) {
                float valueH = 0;
                float valueL = 0;
                List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
                NpChartLineDataBean npChartLineDataBeanH = createChartLineDataBean(-678365);
                NpChartLineDataBean npChartLineDataBeanL = createChartLineDataBean(-678365);

                List<NpLineEntry> npLineEntrysH = new ArrayList<>();
                List<NpLineEntry> npLineEntrysL = new ArrayList<>();

                // The start string is parsed with the shared yyyy-MM-dd HH:mm:ss formatter, so the
                // year range must use the same format as the other views.
                Date d = yyyyMMddHHmmssSmp.parse(data.getStartDate());
                HashMap<String, BPBean> bpBeanHashMap = new HashMap<>();
                for (BPBean bp : bpBeans) {
                    bpBeanHashMap.put(bp.getDateString(), bp);
                }
                // Slot i is the start month plus i - 1 months, formatted as yyyy-MM to match the
                // per-month keys of the year query; months without a row get 0, giving 12 points
                // per series.
                for (int i = 1; i <= 12; i++) {
                    Date afterDate = DateUtils.getTheMonthAfterDate(d, i - 1);
                    String afterDateStr = new SimpleDateFormat("yyyy-MM", Locale.US).format(afterDate);
                    if (bpBeanHashMap.containsKey(afterDateStr)) {
                        BPBean bp = bpBeanHashMap.get(afterDateStr);
                        valueH = Float.valueOf(bp.getBpH());
                        valueL = Float.valueOf(bp.getBpL());
                        NpLog.log("血压====>"+valueH+"///"+valueL);
                        npLineEntrysH.add(new NpLineEntry(valueH, afterDateStr));
                        npLineEntrysL.add(new NpLineEntry(valueL, afterDateStr));
                    } else {
                        npLineEntrysH.add(new NpLineEntry(0, afterDateStr));
                        npLineEntrysL.add(new NpLineEntry(0, afterDateStr));
                    }
                }
                npChartLineDataBeanH.setNpLineEntryList(npLineEntrysH);
                npChartLineDataBeans.add(npChartLineDataBeanH);

                npChartLineDataBeanL.setNpLineEntryList(npLineEntrysL);
                npChartLineDataBeans.add(npChartLineDataBeanL);

                npBarChartBean.setShowDataType(NpShowDataType.Equal);
                npBarChartBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(context, 46));
                npBarChartBean.setNpChartLineDataBeans(npChartLineDataBeans);
            }


            npBarChartBean.setNpLabelList(labels);
            npChartLineView.setChartBean(npBarChartBean);
            npChartLineView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared parser for DateBarBean start strings. Its pattern matches the zero-padded form the
     * SQL in BPDatabaseUtils compares against, so one range string serves both the query and the
     * slot walk.
     */
    static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
