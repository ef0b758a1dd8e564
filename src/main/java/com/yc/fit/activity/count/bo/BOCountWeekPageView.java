/*
 * Shows BO statistics for a single week as one scrollable page: a line chart, a date bar, the
 * picked point and max, avg and min values. Each constructor calls init, which inflates the week
 * layout, registers this view as listener of the chart and the date bar, and gives the adapter its
 * helper views. Selecting a range on the date bar makes onSelected(DateBarBean) hand the chart to
 * BODataAndViewAdapter.showWeekData and fill the summary from BODatabaseUtils. Picking a chart
 * point makes onSelected(int, YCLineCharBean) show that point's date and value.
 */
package com.yc.fit.activity.count.bo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.views.charts.line.YCLineCharBean;
import com.yc.fit.views.charts.line.YCLineChartView;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

public class BOCountWeekPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener {
    private BOCountActivity boCountActivity;
    private View rootView;
    private YCLineChartView ycLineChartView;
    private DateBarView dateBarView;

    private TextView curDateTxtView, curValueTxtView;

    /**
     * Holds the no-data text, the selection layout and the current-date text given in init, so its
     * updates land on this page's views.
     */
    private BODataAndViewAdapter boDataAndViewAdapter;

    private TextView noDataView;
    private View selectDataView;

    private TextView tvOxMaxValue, tvOxAvgValue, tvOxMinValue;

    public BOCountWeekPageView(Context context) {
        super(context);
        init();
    }

    public BOCountWeekPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BOCountWeekPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBOCountActivity(BOCountActivity boCountActivity) {
        this.boCountActivity = boCountActivity;
    }

    private void init() {

        setFillViewport(true);

        // With a null parent the layout root's params are ignored, so addView at the end attaches
        // it with match-parent params.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_bo_count_week_layout, null);

        ycLineChartView = rootView.findViewById(R.id.bo_week_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);

        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = rootView.findViewById(R.id.bo_week_cur_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.bo_week_cur_value_txtView);

        tvOxMaxValue = rootView.findViewById(R.id.bo_week_count_max_value_txtView);
        tvOxAvgValue = rootView.findViewById(R.id.bo_week_count_avg_value_txtView);
        tvOxMinValue = rootView.findViewById(R.id.bo_week_count_min_value_txtView);

        noDataView = rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Starts hidden before it is handed to the adapter below.
        noDataView.setVisibility(View.GONE);

        selectDataView = rootView.findViewById(R.id.bo_week_select_data_layout);
        boDataAndViewAdapter = new BODataAndViewAdapter();
        boDataAndViewAdapter.setNoDataMaskView(noDataView);
        boDataAndViewAdapter.setSelectDataLayout(selectDataView);
        boDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    /**
     * Puts the date bar into week mode before the base attach logic, on every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        // 1 = week
        dateBarView.setDateType(1);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(DateBarBean bean) {
        // The week call passes the Context, the chart and the selected range; unlike the day page
        // it passes no layout params.
        boDataAndViewAdapter.showWeekData(getContext(), ycLineChartView, bean);

        // The summary covers the same start and end dates as the chart, with an empty string as
        // the first argument.
        BOCountBean boCountBean = BODatabaseUtils
                .getInstance().getBOCountBean("", bean.getStartDate(), bean.getEndDate());
        if (boCountBean != null) {
            // Both an empty value and the string "0" mean no reading and show "--". For example,
            // max "97", avg "" and min "90" show as 97, --, 90.
            if (!TextUtils.isEmpty(boCountBean.getMax()) && !boCountBean.getMax().equalsIgnoreCase("0")) {
                tvOxMaxValue.setText(boCountBean.getMax());
            } else {
                tvOxMaxValue.setText("--");
            }

            if (!TextUtils.isEmpty(boCountBean.getAvg()) && !boCountBean.getAvg().equalsIgnoreCase("0")) {
                tvOxAvgValue.setText(boCountBean.getAvg());
            } else {
                tvOxAvgValue.setText("--");
            }

            if (!TextUtils.isEmpty(boCountBean.getMin()) && !boCountBean.getMin().equalsIgnoreCase("0")) {
                tvOxMinValue.setText(boCountBean.getMin());
            } else {
                tvOxMinValue.setText("--");
            }
        } else {
            // Without a summary bean, each of the three values shows "--".
            tvOxMaxValue.setText("--");
            tvOxAvgValue.setText("--");
            tvOxMinValue.setText("--");
        }
    }

    @Override
    public void onSelected(int index, YCLineCharBean bean) {
        curDateTxtView.setText(bean.getDate());
        // Casting to int drops the fraction, so a value of 96.9 shows as 96.
        curValueTxtView.setText((int) bean.getValue() + "");
    }
}
