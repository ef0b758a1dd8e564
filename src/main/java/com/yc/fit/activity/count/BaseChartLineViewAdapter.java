/*
 * Holds the line-chart setup that the history pages share: one chart view per adapter, styled once
 * when the adapter is built. Subclasses fill the chart for a chosen day, week, month or year range
 * through the four abstract methods. The static builders give every chart the same axes, fixed Y
 * range, selection mode and gradient line, and geMonthLabel picks which days of a month get an
 * X-axis label.
 */
package com.yc.fit.activity.count;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.views.datebarView.DateBarBean;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public abstract class BaseChartLineViewAdapter {
    protected Context context;
    protected NpChartLineView npChartLineView;
    /**
     * Styles the given chart at once, so the view must not be null; the wider tap range makes
     * points easier to hit on a small screen.
     */
    public BaseChartLineViewAdapter(Context context, NpChartLineView npChartLineView) {
        this.context = context;
        this.npChartLineView = npChartLineView;
        npChartLineView.setNoDataTextColor(0xFFE1E1E1);
        npChartLineView.setNoDataText(context.getResources().getString(R.string.not_data_info));
        //设置点击的范围大一点
        npChartLineView.setClickRangeWidth(QMUIDisplayHelper.dp2px(context, 15));
    }

    protected abstract void showDayData(DateBarBean dateBarBean);
    protected abstract void showWeekData(DateBarBean dateBarBean);
    protected abstract void showMonthData(DateBarBean dateBarBean);
    protected abstract void showYearData(DateBarBean dateBarBean);

    /**
     * Y is fixed to 0..140 whatever the data, so values above 140 fall outside the plotted range;
     * the X axis and labels are shown, the Y axis is not.
     */
    public static NpChartLineBean createChartLineBean() {
        NpChartLineBean lineBean = new NpChartLineBean();
        lineBean.setShowXAxis(true);
        lineBean.setShowYAxis(false);

        // On first draw the chart selects the last point that has a value.
        lineBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);

        lineBean.setMinY(0);
        lineBean.setMaxY(140);

        lineBean.setShowLabels(true);
        lineBean.setBottomHeight(
                QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 30));

        lineBean.setLabelTextSize(
                QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 10));

        return lineBean;
    }

    /**
     * The fill fades from the line color down to the app's white, so the gradient blends into a
     * white page.
     */
    public static NpChartLineDataBean createChartLineDataBean(int lineColor) {
        NpChartLineDataBean lineDataBean = new NpChartLineDataBean();
        int bgColor = MainApplication.getMainApplication().getResources().getColor(R.color.white);
        lineDataBean.setColor(lineColor);  //line color
        lineDataBean.setStartColor(lineColor);  //gradient start color
        lineDataBean.setEndColor(bgColor);  //gradient end color

        lineDataBean.setLineThickness(5);

        lineDataBean.setShowGradient(true);
        lineDataBean.setShowShadow(false);

        return lineDataBean;
    }

    /**
     * Returns the day number as text for label days and "" for every other day. With 28 days the
     * labels are 1, 7, 14, 21, 28; with 29 also 29; with 30 they are 1, 7, 15, 22, 30; with 31
     * they are 1, 7, 15, 23, 31.
     */
    protected String geMonthLabel(final int day, final int maxDay) {
        String dayTag = "";
        if(maxDay <= 29) {  //28，29
            if((day == 1) | (day%7==0) | day == maxDay) {
                dayTag = day + "";
            }
        } else if(maxDay <= 30) { //30
            if(day == 1 | day == 7 | day == 15 | day == 22 | day == maxDay) {
                dayTag = day + "";
            }
        } else {
            if(day == 1 | day == 7 | day == 15 | day == 23 | day == maxDay) {
                dayTag = day + "";
            }
        }
        return dayTag;
    }


}
