/*
 * Shows BO statistics for a single day as one scrollable page: a line chart, a date bar, the
 * picked point and max, avg and min values. Every constructor runs initView once, which inflates
 * the layout and registers this view as listener of both the chart and the date bar. When the date
 * bar reports a range, the first onSelected hands the chart to BODataAndViewAdapter and fills the
 * summary values from BODatabaseUtils. When a chart point is picked, the second onSelected shows
 * that point's date and value.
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

public class BOCountDayPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener {
    private BOCountActivity boCountActivity;
    private View rootView;
    private YCLineChartView ycLineChartView;
    /**
     * The chart's layout params, read once in initView and passed to every showDayData call. Only
     * the day page keeps these params.
     */
    private ViewGroup.LayoutParams layoutParams;
    private DateBarView dateBarView;

    private TextView curDateTxtView, curValueTxtView;

    /**
     * Gets the no-data text, the selection layout and the current-date text in initView, so it
     * acts on the same views this page shows.
     */
    private BODataAndViewAdapter boDataAndViewAdapter;

    private TextView noDataView;
    private View selectDataView;

    private TextView tvOxMaxValue, tvOxAvgValue, tvOxMinValue;

    public BOCountDayPageView(Context context) {
        super(context);
        initView();
    }

    public BOCountDayPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BOCountDayPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void setBOCountActivity(BOCountActivity boCountActivity) {
        this.boCountActivity = boCountActivity;
    }

    private void initView() {
        setFillViewport(true);

        // Inflated with no parent, so the layout root's own params are not applied; addView at the
        // end supplies match-parent params instead.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_bo_count_day_layout, null);

        ycLineChartView = rootView.findViewById(R.id.bo_day_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);
        layoutParams = ycLineChartView.getLayoutParams();

        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = rootView.findViewById(R.id.bo_day_cur_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.bo_day_cur_value_txtView);
        noDataView = rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Starts hidden before it is handed to the adapter below.
        noDataView.setVisibility(View.GONE);

        selectDataView = rootView.findViewById(R.id.bo_day_select_data_layout);
        boDataAndViewAdapter = new BODataAndViewAdapter();
        boDataAndViewAdapter.setNoDataMaskView(noDataView);
        boDataAndViewAdapter.setSelectDataLayout(selectDataView);
        boDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        tvOxMaxValue = rootView.findViewById(R.id.bo_day_count_max_value_txtView);
        tvOxAvgValue = rootView.findViewById(R.id.bo_day_count_avg_value_txtView);
        tvOxMinValue = rootView.findViewById(R.id.bo_day_count_min_value_txtView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    /**
     * Puts the date bar into day mode before the base attach logic runs, and does so again on
     * every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        // 0 = day
        dateBarView.setDateType(0);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(DateBarBean bean) {
        // The adapter gets the Context, the chart, the selected range and the stored params before
        // the summary lookup below.
        boDataAndViewAdapter.showDayData(getContext(), ycLineChartView, bean, layoutParams);

        // The summary covers the same start and end dates as the chart, with an empty string as
        // the first argument.
        BOCountBean boCountBean = BODatabaseUtils
                .getInstance().getBOCountBean("", bean.getStartDate(), bean.getEndDate());
        if (boCountBean != null) {
            // Empty text and the string "0" both count as no reading and show "--". For example,
            // max "98", avg "0" and min "" show as 98, --, --.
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
            // With no summary bean, all three values show "--".
            tvOxMaxValue.setText("--");
            tvOxAvgValue.setText("--");
            tvOxMinValue.setText("--");
        }
    }

    @Override
    public void onSelected(int index, YCLineCharBean bean) {
        curDateTxtView.setText(bean.getDate());
        // The cast to int drops the fraction, so a value of 97.8 shows as 97.
        curValueTxtView.setText((int) bean.getValue() + "");
    }
}
