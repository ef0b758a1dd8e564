/*
 * Shows BO statistics for a single year as one scrollable page with a line chart, a date bar, the
 * picked point and max, avg and min values. initView runs from every constructor, inflating the
 * year layout and registering this view with both the chart and the date bar. When the date bar
 * reports a range, onSelected(DateBarBean) sends the chart to BODataAndViewAdapter.showYearData
 * and fills the summary values for the same dates from BODatabaseUtils. When a chart point is
 * picked, onSelected(int, YCLineCharBean) shows its date and value as a whole number.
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

public class BOCountYearPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener {
    private BOCountActivity boCountActivity;
    private View rootView;
    private YCLineChartView ycLineChartView;
    private DateBarView dateBarView;

    private TextView curDateTxtView, curValueTxtView;

    /**
     * Receives the no-data text, the selection layout and the current-date text in initView, so it
     * acts on the views shown here.
     */
    private BODataAndViewAdapter boDataAndViewAdapter;

    private TextView noDataView;
    private View selectDataView;

    private TextView tvOxMaxValue, tvOxAvgValue, tvOxMinValue;

    public BOCountYearPageView(Context context) {
        super(context);
        initView();
    }

    public BOCountYearPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BOCountYearPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void setBOCountActivity(BOCountActivity boCountActivity) {
        this.boCountActivity = boCountActivity;
    }

    private void initView() {

        setFillViewport(true);

        // Inflated with no parent, so the layout root's params are not kept; addView at the end
        // sets match-parent params.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_bo_count_year_layout, null);

        ycLineChartView = rootView.findViewById(R.id.bo_year_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);

        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = rootView.findViewById(R.id.bo_year_cur_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.bo_year_cur_value_txtView);

        tvOxMaxValue = rootView.findViewById(R.id.bo_year_count_max_value_txtView);
        tvOxAvgValue = rootView.findViewById(R.id.bo_year_count_avg_value_txtView);
        tvOxMinValue = rootView.findViewById(R.id.bo_year_count_min_value_txtView);

        noDataView = rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Starts hidden before it is handed to the adapter below.
        noDataView.setVisibility(View.GONE);

        selectDataView = rootView.findViewById(R.id.bo_year_select_data_layout);
        boDataAndViewAdapter = new BODataAndViewAdapter();
        boDataAndViewAdapter.setNoDataMaskView(noDataView);
        boDataAndViewAdapter.setSelectDataLayout(selectDataView);
        boDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    /**
     * Puts the date bar into year mode before the base attach logic, and again on each later
     * attach.
     */
    @Override
    protected void onAttachedToWindow() {
        // 3 = year
        dateBarView.setDateType(3);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(DateBarBean bean) {
        // Like the month page, the year call passes only the chart and the selected range, with no
        // Context or layout params.
        boDataAndViewAdapter.showYearData(ycLineChartView, bean);

        // The summary lookup uses the chart's start and end dates, with an empty first argument.
        BOCountBean boCountBean = BODatabaseUtils
                .getInstance().getBOCountBean("", bean.getStartDate(), bean.getEndDate());
        if (boCountBean != null) {
            // Text that is empty or exactly "0" shows "--". For example, max "0", avg "95" and min
            // "88" show as --, 95, 88.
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
            // If no bean comes back for the range, all three values show "--".
            tvOxMaxValue.setText("--");
            tvOxAvgValue.setText("--");
            tvOxMinValue.setText("--");
        }
    }

    @Override
    public void onSelected(int index, YCLineCharBean bean) {
        curDateTxtView.setText(bean.getDate());
        // The int cast truncates, so a value of 94.3 shows as 94.
        curValueTxtView.setText((int) bean.getValue() + "");
    }
}
