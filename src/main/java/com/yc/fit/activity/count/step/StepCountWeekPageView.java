/*
 * A scrolling page for weekly step statistics, built the same way as StepCountMonthPageView but
 * with the week layout and date type 1. Choosing a range on the date bar calls
 * onSelected(DateBarBean), which has StepDataAndViewAdapter.showWeekData fill the column chart for
 * the current showDataType. It then reads a StepBean for the range from StepDatabaseUtils into the
 * summary row. Tapping a column puts that column's date and formatted value in the header. Tapping
 * one of the four metric tiles runs updateSelectBg, which changes showDataType, the highlighted
 * tile and the unit labels.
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
 * 说明:步数-周
 */
public class StepCountWeekPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener,
        YCColumnChartView.OnColumnSelectedListener {
    private TextView curDateTxtView;     //当前选中的日期
    private TextView curValueTxtView;     //当前选中的值
    private TextView curValueUnitTxtView;     //当前选中的值单位

    private TextView curValueTxtView2;     //当前选中的值
    private TextView curValueUnitTxtView2;     //当前选中的值单位

    private TextView tvAvgSteps;
    private TextView tvAvgHour;
    private TextView tvAvgMinute;
    private TextView tvAvgDistance;
    private TextView tvAvgCalorie;

    private YCColumnChartView ycColumnChartView;
    private View rootView;
    private DateBarView dateBarView;
    //0:步数 1:时长 2:距离 3:卡路里
    private int showDataType = 0;
    /**
     * Each position holds the tile for the matching showDataType code, from 0 (steps) to 3
     * (calories).
     */
    private View[] viewArray = new View[4];
    private View viewSteps, viewTime, viewDistance, viewCalorie;
    private StepCountActivity stepCountActivity;

    public StepCountWeekPageView(Context context) {
        super(context);
        initView();
    }

    public StepCountWeekPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StepCountWeekPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setStepCountActivity(StepCountActivity stepCountActivity){
        this.stepCountActivity = stepCountActivity;
    }

    /**
     * The view lookups and viewArray entries are filled before updateSelectBg(0) is called,
     * because that method touches all of them and would throw on a null.
     */
    private void initView() {
        // Lets the inflated layout fill the ScrollView's height when its content is short.
        this.setFillViewport(true);
        // With a null parent the layout root's own layout_ attributes are ignored, so the params
        // given to addView below decide the size.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_step_count_week_layout, null);
        ycColumnChartView = rootView.findViewById(R.id.sport_week_chartView);
        ycColumnChartView.setOnColumnSelectedListener(this);

        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = rootView.findViewById(R.id.sports_week_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.sports_week_value_txtView);
        curValueUnitTxtView = rootView.findViewById(R.id.sports_week_value_unit_txtView);
        curValueTxtView2 = rootView.findViewById(R.id.sports_week_value2_txtView);
        curValueUnitTxtView2 = rootView.findViewById(R.id.sports_week_value2_unit_txtView);

        tvAvgSteps = rootView.findViewById(R.id.sports_week_step_value_txtView);
        tvAvgHour = rootView.findViewById(R.id.sports_week_time_hour_value_txtView);
        tvAvgMinute = rootView.findViewById(R.id.sports_week_time_minute_value_txtView);
        tvAvgDistance = rootView.findViewById(R.id.sports_week_distance_value_txtView);
        tvAvgCalorie = rootView.findViewById(R.id.sports_week_calorie_value_txtView);

        viewSteps = rootView.findViewById(R.id.sports_week_step_view);
        viewSteps.setOnClickListener(onClickListener);
        viewTime = rootView.findViewById(R.id.sports_week_time_view);
        viewTime.setOnClickListener(onClickListener);
        viewDistance = rootView.findViewById(R.id.sports_week_distance_view);
        viewDistance.setOnClickListener(onClickListener);
        viewCalorie = rootView.findViewById(R.id.sports_week_calorie_view);
        viewCalorie.setOnClickListener(onClickListener);

        viewArray[0] = viewSteps;
        viewArray[1] = viewTime;
        viewArray[2] = viewDistance;
        viewArray[3] = viewCalorie;

        updateSelectBg(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // rootView is the single child a ScrollView permits.
        this.addView(rootView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        // Applies date type 1 each time the page is attached, matching what updateSelectBg sets.
        dateBarView.setDateType(1);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(int selectIndex, YCColumnBean ycColumnBean) {
        curDateTxtView.setText(ycColumnBean.getDate());
        // Duration is split as minutes into hours and two-digit minutes: 75 shows "1" and "15",
        // and 8 shows "0" and "08".
        if (showDataType == 1) {
            int tempValue = (int) ycColumnBean.getValue();
            curValueTxtView.setText("" + tempValue / 60);
            curValueTxtView2.setText(String.format(Locale.US, "%02d", tempValue % 60));
        } else if (showDataType == 2) {
            // Distance is shown to two decimals with a dot separator whatever the device locale
            // is: 2.005 rounds to two places.
            curValueTxtView.setText(String.format(Locale.US, "%.2f", ycColumnBean.getValue()));
        } else {
            // Steps and calories drop any fraction through the int cast: 876.6 shows "876".
            curValueTxtView.setText(((int) ycColumnBean.getValue()) + "");
        }
    }

    @Override
    public void onSelected(DateBarBean dateBean) {
        // The chart uses the showDataType current at the moment the range is selected.
        StepDataAndViewAdapter.showWeekData(getContext(), ycColumnChartView, dateBean, showDataType);

        //获取当前日期范围内的数据并显示
        StepBean stepBean = StepDatabaseUtils.getInstance().
                getStepCountBean("", dateBean.getStartDate(), dateBean.getEndDate());
        NpLog.log("debug==步数数据:" + new Gson().toJson(stepBean));
        // When the range has no stored record, all five summary fields fall back to "0".
        if (stepBean == null) {
            tvAvgSteps.setText("0");
            tvAvgHour.setText("0");
            tvAvgMinute.setText("0");
            tvAvgDistance.setText("0");
            tvAvgCalorie.setText("0");
        } else {
            tvAvgSteps.setText(stepBean.getSteps());
            // An empty time length has already become "0" in the getter. A non-integer string
            // would make Integer.valueOf throw NumberFormatException. The summary minutes are not
            // padded: 125 shows hour "2" and minute "5".
            int timeLength = Integer.valueOf(stepBean.getTimeLength());
            tvAvgHour.setText((timeLength / 60) + "");
            tvAvgMinute.setText((timeLength % 60) + "");
            tvAvgDistance.setText(stepBean.getDistance());
            tvAvgCalorie.setText(stepBean.getCalorie());
        }
    }

    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tile id selects its metric code; clicks from other views fall through
            // unchanged.
            switch (view.getId()) {
                case R.id.sports_week_step_view:
                    updateSelectBg(0);
                    break;
                case R.id.sports_week_time_view:
                    updateSelectBg(1);
                    break;
                case R.id.sports_week_distance_view:
                    updateSelectBg(2);
                    break;
                case R.id.sports_week_calorie_view:
                    updateSelectBg(3);
                    break;
            }
        }
    };

    /**
     * Valid codes are 0 to 3, and anything else overflows viewArray. All tile backgrounds are
     * reset first so only the chosen tile keeps the selected background.
     */
    private void updateSelectBg(int selectType) {
        showDataType = selectType;
        int viewCount = viewArray.length;
        for (int i = 0; i < viewCount; i++) {
            viewArray[i].setBackgroundResource(R.drawable.view_bg_default);
        }
        viewArray[selectType].setBackgroundResource(R.drawable.view_bg_selected);
        dateBarView.setDateType(1);
        switch (selectType) {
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
        // Only duration uses the second value and unit pair, for minutes; the other metrics hide
        // both views.
        if (selectType == 1) {
            curValueTxtView2.setVisibility(VISIBLE);
            curValueUnitTxtView2.setVisibility(VISIBLE);
        } else {
            curValueTxtView2.setVisibility(GONE);
            curValueUnitTxtView2.setVisibility(GONE);
        }
    }
}
