/*
 * Year view of the step statistics: a scrolling container that inflates its layout, lets the user
 * pick one of four metrics (steps, time, distance, calories), and refreshes a twelve-month column
 * chart plus period totals. Picking a metric tile goes through updateSelectBg, which records the
 * choice in showDataType and puts the date bar back in its year mode. When the date bar reports a
 * period, onSelected(DateBarBean) asks StepDataAndViewAdapter.showYearData to fill the chart and
 * queries StepDatabaseUtils for the summary row. Tapping a column calls onSelected(int,
 * YCColumnBean), which formats that column's value according to showDataType.
 */
package com.yc.fit.activity.count.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.views.charts.column.YCColumnBean;
import com.yc.fit.views.charts.column.YCColumnChartView;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.Locale;

import npLog.nopointer.core.NpLog;

/**
 * 计步年数据统计
 */

public class StepCountYearPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCColumnChartView.OnColumnSelectedListener {

    private StepCountActivity stepCountActivity;
    private View rootView;

    private YCColumnChartView ycColumnChartView;
    private DateBarView dateBarView;
    private TextView curDateTxtView, curValueTxtView, curValueUnitTxtView, curValueTxtView2, curValueUnitTxtView2;
    private TextView tvAvgSteps, tvAvgHour, tvAvgMinute, tvAvgDistance, tvAvgCalorie;
    private View viewSteps, viewTime, viewDistance, viewCalorie;
    /**
     * Index of the selected metric: 0 steps, 1 time, 2 distance, 3 calories. It drives both the
     * chart values and how a tapped column is formatted, and it must stay within 0..3 because it
     * also indexes viewArray.
     */
    private int showDataType = 0;
    /**
     * Holds the tiles in metric-index order, so viewArray[showDataType] is always the highlighted
     * tile.
     */
    private View[] viewArray = new View[4];

    public StepCountYearPageView(Context context) {
        super(context);
        initView();
    }

    public StepCountYearPageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    public StepCountYearPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setStepCountActivity(StepCountActivity activity) {
        this.stepCountActivity = activity;
    }

    private void initView() {

        // fillViewport stretches the inflated page to at least the scroll view's height, so short
        // content still fills the screen.
        setFillViewport(true);

        // Inflated without a parent; its layout params are supplied when it is added at the end of
        // initView.
        rootView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.page_step_count_year_layout, null);
        ycColumnChartView = (YCColumnChartView) rootView.findViewById(R.id.sport_year_chartView);
        ycColumnChartView.setOnColumnSelectedListener(this);
        dateBarView = (DateBarView) rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = (TextView) rootView.findViewById(R.id.sports_year_date_txtView);
        curValueTxtView = (TextView) rootView.findViewById(R.id.sports_year_value_txtView);
        curValueUnitTxtView = (TextView) rootView.findViewById(R.id.sports_year_value_unit_txtView);
        curValueTxtView2 = (TextView) rootView.findViewById(R.id.sports_year_value2_txtView);
        curValueUnitTxtView2 = (TextView) rootView.findViewById(R.id.sports_year_value2_unit_txtView);
        tvAvgSteps = (TextView) rootView.findViewById(R.id.sports_year_step_value_txtView);
        tvAvgHour = (TextView) rootView.findViewById(R.id.sports_year_time_hour_value_txtView);
        tvAvgMinute = (TextView) rootView.findViewById(R.id.sports_year_time_minute_value_txtView);
        tvAvgDistance = (TextView) rootView.findViewById(R.id.sports_year_distance_value_txtView);
        tvAvgCalorie = (TextView) rootView.findViewById(R.id.sports_year_calorie_value_txtView);

        viewSteps = rootView.findViewById(R.id.sports_year_step_view);
        viewSteps.setOnClickListener(onClickListener);
        viewTime = rootView.findViewById(R.id.sports_year_time_view);
        viewTime.setOnClickListener(onClickListener);
        viewDistance = rootView.findViewById(R.id.sports_year_distance_view);
        viewDistance.setOnClickListener(onClickListener);
        viewCalorie = rootView.findViewById(R.id.sports_year_calorie_view);
        viewCalorie.setOnClickListener(onClickListener);

        // This order must match the indices the click listener passes to updateSelectBg.
        viewArray[0] = viewSteps;
        viewArray[1] = viewTime;
        viewArray[2] = viewDistance;
        viewArray[3] = viewCalorie;

        // Steps are selected at start. This call comes after dateBarView is assigned because
        // updateSelectBg calls into it.
        updateSelectBg(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, layoutParams);
    }

    /**
     * Maps each tile's id to its metric index; clicks on any other view fall through the switch
     * and do nothing.
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View clickView) {
            switch (clickView.getId()) {
                case R.id.sports_year_step_view:
                    updateSelectBg(0);
                    break;
                case R.id.sports_year_time_view:
                    updateSelectBg(1);
                    break;
                case R.id.sports_year_distance_view:
                    updateSelectBg(2);
                    break;
                case R.id.sports_year_calorie_view:
                    updateSelectBg(3);
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        // The date bar is put in year mode before the view attaches, so this page asks for a
        // yearly period.
        dateBarView.setDateType(3);
        super.onAttachedToWindow();
    }

    /**
     * For time, the value is minutes split into hours and zero-padded minutes, so 135 shows "2"
     * and "15". Distance keeps two decimals because showYearData has already divided it to
     * kilometres, so 2.5 shows "2.50". Steps and calories are truncated to an integer.
     */
    @Override
    public void onSelected(int i, YCColumnBean ycColumnBean) {
        curDateTxtView.setText(ycColumnBean.getDate());
        if (showDataType == 1) {
            int time = (int) ycColumnBean.getValue();
            curValueTxtView.setText("" + (time / 60));
            curValueTxtView2.setText(String.format(Locale.US, "%02d", (time % 60)));
        } else if (showDataType == 2) {
            curValueTxtView.setText(String.format(Locale.US, "%.2f", ycColumnBean.getValue()));
        } else
            curValueTxtView.setText("" + (int) ycColumnBean.getValue());
    }

    /**
     * Refreshes both the chart and the totals for the period the date bar reports, using the
     * metric currently in showDataType. The totals query spans the bar's start and end dates, and
     * a null result resets all five figures to "0".
     */
    @Override
    public void onSelected(DateBarBean dateBarBean) {

        StepDataAndViewAdapter.showYearData(getContext(), ycColumnChartView, dateBarBean, showDataType);
        StepBean stepCountBean = StepDatabaseUtils.getInstance().getStepCountBean("", dateBarBean.getStartDate(), dateBarBean.getEndDate());
        NpLog.log("debug==步数数据:" + new Gson().toJson(stepCountBean));
        if (stepCountBean == null) {
            tvAvgSteps.setText("0");
            tvAvgHour.setText("0");
            tvAvgMinute.setText("0");
            tvAvgDistance.setText("0");
            tvAvgCalorie.setText("0");
        } else {
            tvAvgSteps.setText(stepCountBean.getSteps());
            // Time is stored as a string of minutes, so 125 becomes "2" hours and "5" minutes. A
            // non-numeric value throws NumberFormatException out of this callback.
            int timeLength = Integer.valueOf(stepCountBean.getTimeLength());
            tvAvgHour.setText("" + (timeLength / 60));
            tvAvgMinute.setText("" + (timeLength % 60));
            tvAvgDistance.setText(stepCountBean.getDistance());
            tvAvgCalorie.setText(stepCountBean.getCalorie());
        }
    }

    /**
     * Stores the metric first so later callbacks read the new choice, then repaints every tile
     * with the default background and highlights only the chosen one. An index outside 0..3 throws
     * ArrayIndexOutOfBoundsException after showDataType has already been changed.
     */
    private void updateSelectBg(int index) {
        showDataType = index;
        int length = viewArray.length;
        for (int i = 0; i < length; i++) {
            viewArray[i].setBackgroundResource(R.drawable.view_bg_default);
        }
        viewArray[index].setBackgroundResource(R.drawable.view_bg_selected);
        // Year mode is re-applied on every metric change, including the first call from initView.
        dateBarView.setDateType(3);
        switch (index) {
            case 0:
                curValueUnitTxtView.setText(R.string.unit_step_);
                break;
            case 1:
                curValueUnitTxtView.setText(R.string.unit_time_hour);
                curValueUnitTxtView2.setText(R.string.unit_time_minute);
                break;
            case 2:
                curValueUnitTxtView.setText(R.string.unit_distance_km);
                break;
            case 3:
                curValueUnitTxtView.setText(R.string.unit_calorie_);
                break;
        }
        // Only the time metric needs the second value and unit pair for minutes. The other metrics
        // hide it with GONE so it takes no space.
        if (index == 1) {
            curValueTxtView2.setVisibility(View.VISIBLE);
            curValueUnitTxtView2.setVisibility(View.VISIBLE);
        } else {
            curValueTxtView2.setVisibility(View.GONE);
            curValueUnitTxtView2.setVisibility(View.GONE);
        }
    }

}
