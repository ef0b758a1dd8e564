/*
 * Shows BO statistics for a single month as one scrollable page with a line chart, a date bar, the
 * picked point and max, avg and min values. initView runs from each constructor to inflate the
 * month layout and register this view with the chart and the date bar. When the date bar reports a
 * range, onSelected(DateBarBean) passes the chart to BODataAndViewAdapter.showMonthData and reads
 * the summary for the same dates from BODatabaseUtils. When a chart point is picked,
 * onSelected(int, YCLineCharBean) writes its date and whole-number value into the top text views.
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

public class BOCountMonthPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener {
    private BOCountActivity boCountActivity;
    private View rootView;
    private YCLineChartView ycLineChartView;
    private DateBarView dateBarView;

    private TextView curDateTxtView, curValueTxtView;

    /**
     * Gets the no-data text, the selection layout and the current-date text in initView, so it
     * works on this page's own views.
     */
    private BODataAndViewAdapter boDataAndViewAdapter;

    private TextView noDataView;
    private View selectDataView;

    private TextView tvOxMaxValue, tvOxAvgValue, tvOxMinValue;

    public BOCountMonthPageView(Context context) {
        super(context);

        initView();
    }

    public BOCountMonthPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BOCountMonthPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void setBOCountActivity(BOCountActivity boCountActivity) {
        this.boCountActivity = boCountActivity;
    }

    private void initView() {
        setFillViewport(true);

        // Inflated without a parent, so the layout root's params are dropped; addView at the end
        // gives it match-parent size.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_bo_count_month_layout, null);

        ycLineChartView = rootView.findViewById(R.id.bo_month_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);

        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = rootView.findViewById(R.id.bo_month_cur_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.bo_month_cur_value_txtView);

        tvOxMaxValue = rootView.findViewById(R.id.bo_month_count_max_value_txtView);
        tvOxAvgValue = rootView.findViewById(R.id.bo_month_count_avg_value_txtView);
        tvOxMinValue = rootView.findViewById(R.id.bo_month_count_min_value_txtView);

        noDataView = rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Starts hidden before it is handed to the adapter below.
        noDataView.setVisibility(View.GONE);

        selectDataView = rootView.findViewById(R.id.bo_month_select_data_layout);
        boDataAndViewAdapter = new BODataAndViewAdapter();
        boDataAndViewAdapter.setNoDataMaskView(noDataView);
        boDataAndViewAdapter.setSelectDataLayout(selectDataView);
        boDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    /**
     * Puts the date bar into month mode ahead of the base attach logic, each time the view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        // 2 = month
        dateBarView.setDateType(2);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(DateBarBean bean) {
        // Unlike the day page, the month call passes no Context and no layout params, only the
        // chart and the range.
        boDataAndViewAdapter.showMonthData(ycLineChartView, bean);

        // The summary lookup uses the same start and end dates as the chart, with an empty first
        // argument.
        BOCountBean boCountBean = BODatabaseUtils
                .getInstance().getBOCountBean("", bean.getStartDate(), bean.getEndDate());
        if (boCountBean != null) {
            // A value that is empty or exactly "0" shows "--". For example, max "99", avg "96" and
            // min "0" show as 99, 96, --.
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
            // No bean for the range means all three values fall back to "--".
            tvOxMaxValue.setText("--");
            tvOxAvgValue.setText("--");
            tvOxMinValue.setText("--");
        }
    }

    @Override
    public void onSelected(int index, YCLineCharBean bean) {
        curDateTxtView.setText(bean.getDate());
        // The cast to int truncates, so a value of 95.6 shows as 95.
        curValueTxtView.setText((int) bean.getValue() + "");
    }
}
