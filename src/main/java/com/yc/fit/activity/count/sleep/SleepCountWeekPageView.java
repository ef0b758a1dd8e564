/*
 * Scrollable page combining a date bar, a column chart and hour/minute text fields for sleep
 * durations. A date-bar selection redraws the chart via SleepDataAndViewAdapter.showWeekData, then
 * reads one summary bean from SleepDatabaseUtils for the selected start and end dates to fill the
 * deep, light and awake fields. A column tap writes the column's date and the sum of its first two
 * values into the selected-total fields, posted through the activity set by setSleepCountActivity.
 */
package com.yc.fit.activity.count.sleep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.views.charts.column.YCColumnBean;
import com.yc.fit.views.charts.column.YCColumnChartView;
import com.yc.fit.views.charts.column.YCColumnDataBean;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.Locale;

import npLog.nopointer.core.NpLog;

/**
 * Two onSelected overloads serve the two listener roles: the (int, YCColumnBean) one for chart
 * columns, the (DateBarBean) one for the date bar.
 */
public class SleepCountWeekPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener,
        YCColumnChartView.OnColumnSelectedListener {

    private View rootView;
    private DateBarView dateBarView;
    private YCColumnChartView ycColumnChartView;
    private TextView curDateTxtView, curValueHourTxtView, curValueMinuteTxtView;
    private TextView tvSleepDeepHour, tvSleepDeepMinute;
    private TextView tvSleepLightHour, tvSleepLightMinute;
    private TextView tvSleepAwakeHour, tvSleepAwakeMinute;
    /**
     * Null until setSleepCountActivity is called; column selections are ignored until then.
     */
    private SleepCountActivity sleepCountActivity;

    /**
     * All constructors run initView, so views and listeners exist however the page is created.
     */
    public SleepCountWeekPageView(Context context) {
        super(context);
        initView();
    }

    public SleepCountWeekPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SleepCountWeekPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setSleepCountActivity(SleepCountActivity sleepCountActivity) {
        this.sleepCountActivity = sleepCountActivity;
    }

    private void initView() {
        setFillViewport(true);
        // No parent is passed to inflate; the MATCH_PARENT params used in addView size the child,
        // and fill-viewport lets it grow to the scroll view's height.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_sleep_count_week_layout, null);
        ycColumnChartView = rootView.findViewById(R.id.sleep_week_count_chartView);
        ycColumnChartView.setOnColumnSelectedListener(this);
        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = rootView.findViewById(R.id.sleep_week_cur_date_txtView);
        curValueHourTxtView = rootView.findViewById(R.id.sleep_week_count_select_value_hour_txtView);
        curValueMinuteTxtView = rootView.findViewById(R.id.sleep_week_count_select_value_minute_txtView);
        tvSleepDeepHour = (TextView) rootView.findViewById(R.id.sleep_week_count_deep_value_hour_txtView);
        tvSleepDeepMinute = (TextView) rootView.findViewById(R.id.sleep_week_count_deep_value_minute_txtView);
        tvSleepLightHour = (TextView) rootView.findViewById(R.id.sleep_week_count_shallow_value_hour_txtView);
        tvSleepLightMinute = (TextView) rootView.findViewById(R.id.sleep_week_count_shallow_value_minute_txtView);
        tvSleepAwakeHour = (TextView) rootView.findViewById(R.id.sleep_week_count_sober_value_hour_txtView);
        tvSleepAwakeMinute = (TextView) rootView.findViewById(R.id.sleep_week_count_sober_value_minute_txtView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(rootView, params);
    }

    @Override
    protected void onAttachedToWindow() {
        // Applied on every attach, before super.onAttachedToWindow.
        dateBarView.setDateType(1);
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(final int position, final YCColumnBean columnBean) {
        if (sleepCountActivity != null) {
            sleepCountActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curDateTxtView.setText(columnBean.getDate());
                    // Sum of the first two entries of the column, cast to int after adding; fewer
                    // than two entries makes get(1) throw. Example: 420.0 + 30.0 gives 450, shown
                    // as 7 and 30.
                    int sum = (int) (((YCColumnDataBean) columnBean.getYcColumnDataBeanList().get(0)).getValue() + ((YCColumnDataBean) columnBean.getYcColumnDataBeanList().get(1)).getValue());
                    NpLog.logAndSave("选中的日期:" + columnBean.getDate() + "///总时长:" + sum);
                    curValueHourTxtView.setText(sum / 60 + "");
                    // Minutes always come out as two digits, e.g. 7 becomes 07, with Locale.US
                    // fixing the digit characters.
                    curValueMinuteTxtView.setText(String.format(Locale.US, "%02d", sum % 60));
                }
            });
        }
    }

    @Override
    public void onSelected(DateBarBean dateBarBean) {
        SleepDataAndViewAdapter.showWeekData(getContext(), ycColumnChartView, dateBarBean);
        SleepBean sleepBean = SleepDatabaseUtils.getInstance().getSleepCountBean("", dateBarBean.getStartDate(), dateBarBean.getEndDate());
        // No summary for the range: every total and breakdown field is set to 0 hours and 00
        // minutes.
        if (sleepBean == null) {
            curValueHourTxtView.setText("0");
            curValueMinuteTxtView.setText("00");
            tvSleepDeepHour.setText("0");
            tvSleepDeepMinute.setText("00");
            tvSleepLightHour.setText("0");
            tvSleepLightMinute.setText("00");
            tvSleepAwakeHour.setText("0");
            tvSleepAwakeMinute.setText("00");
            return;
        }
        // Only reached with a summary; the selected-total fields are not touched here. Hours use
        // integer division and minutes the remainder, e.g. 95 gives 1 and 35.
        int deep = Integer.valueOf(sleepBean.getDeep());
        tvSleepDeepHour.setText((deep / 60) + "");
        tvSleepDeepMinute.setText(String.format(Locale.US, "%02d", deep % 60));

        int light = Integer.valueOf(sleepBean.getLight());
        tvSleepLightHour.setText((light / 60) + "");
        tvSleepLightMinute.setText(String.format(Locale.US, "%02d", light % 60));

        int awake = Integer.valueOf(sleepBean.getAwake());
        tvSleepAwakeHour.setText((awake / 60) + "");
        tvSleepAwakeMinute.setText(String.format(Locale.US, "%02d", awake % 60));
    }
}
