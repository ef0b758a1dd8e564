/*
 * Scrollable page that shows one day of sleep. When the date bar reports a selected range,
 * onSelected loads the SleepBean for it and fills the deep, light, awake and total times as hours
 * plus two-digit minutes, and feeds the bean's segments to the sleep table. With no record it
 * shows zeros and a no-data view. Every constructor inflates the same layout through initView, and
 * attaching the view puts the date bar in day mode.
 */
package com.yc.fit.activity.count.sleep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.count.step.StepCountActivity;
import com.yc.fit.views.charts.column.YCColumnBean;
import com.yc.fit.views.charts.column.YCColumnChartView;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;
import com.yc.fit.views.sleepView.SleepTableView;

import java.util.Locale;

public class SleepCountDayPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCColumnChartView.OnColumnSelectedListener {
    private View rootView;
    private DateBarView dateBarView;
    private TextView tvTotalSleepHour, tvTotalSleepMinute;
    private TextView tvSleepDeepHour, tvSleepDeepMinute;
    private TextView tvSleepLightHour, tvSleepLightMinute;
    private TextView tvSleepAwakeHour, tvSleepAwakeMinute;
    private SleepTableView sleepTableView;
    private View viewNotData;
    private StepCountActivity stepCountActivity;

    public SleepCountDayPageView(Context context) {
        super(context);
        initView();
    }

    public SleepCountDayPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SleepCountDayPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setStepCountActivity(StepCountActivity stepCountActivity) {
        this.stepCountActivity = stepCountActivity;
    }

    private void initView() {
        // Stretches the content to the viewport height when it is shorter than the screen.
        setFillViewport(true);
        // Inflated without a parent, so the XML root's layout params are not applied; the
        // MATCH_PARENT params are supplied when the view is added below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_sleep_count_day_layout, null);
        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        sleepTableView = rootView.findViewById(R.id.sleep_day_count_tabView);
        tvTotalSleepHour = rootView.findViewById(R.id.sleep_day_count_select_value_hour_txtView);
        tvTotalSleepMinute = rootView.findViewById(R.id.sleep_day_count_select_value_minute_txtView);
        viewNotData = rootView.findViewById(R.id.sleep_day_not_data_tv);
        tvSleepDeepHour = rootView.findViewById(R.id.sleep_day_count_deep_value_hour_txtView);
        tvSleepDeepMinute = rootView.findViewById(R.id.sleep_day_count_deep_value_minute_txtView);
        tvSleepLightHour = rootView.findViewById(R.id.sleep_day_count_shallow_value_hour_txtView);
        tvSleepLightMinute = rootView.findViewById(R.id.sleep_day_count_shallow_value_minute_txtView);
        tvSleepAwakeHour = rootView.findViewById(R.id.sleep_day_count_sober_value_hour_txtView);
        tvSleepAwakeMinute = rootView.findViewById(R.id.sleep_day_count_sober_value_minute_txtView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }


    /**
     * Runs on every attach, so the date bar goes back to day mode whenever the page is reattached.
     */
    @Override
    protected void onAttachedToWindow() {
        // 0 selects the day view
        dateBarView.setDateType(0);
        super.onAttachedToWindow();
    }


    @Override
    public void onSelected(DateBarBean dateBarBean) {
        // Queries by the selected range's start and end; a null result means no record and takes
        // the zero-value branch.
        SleepBean sleepBean = SleepDatabaseUtils.getInstance().getSleepBean(dateBarBean.getStartDate(), dateBarBean.getEndDate());
        if (sleepBean != null) {
            // Values are minutes split into hours and zero-padded minutes; 95 shows as "1" and
            // "35". Text that is not an integer throws NumberFormatException.
            int valueDeep = Integer.valueOf(sleepBean.getDeep());
            tvSleepDeepHour.setText("" + (valueDeep / 60));
            tvSleepDeepMinute.setText(String.format(Locale.US, "%02d", (valueDeep % 60)));

            int valueLight = Integer.valueOf(sleepBean.getLight());
            tvSleepLightHour.setText("" + (valueLight / 60));
            tvSleepLightMinute.setText(String.format(Locale.US, "%02d", (valueLight % 60)));

            int valueAwake = Integer.valueOf(sleepBean.getAwake());
            tvSleepAwakeHour.setText("" + (valueAwake / 60));
            tvSleepAwakeMinute.setText(String.format(Locale.US, "%02d", (valueAwake % 60)));

            // The total counts deep plus light only, leaving awake out; deep 95 and light 200 give
            // 295, shown as 4 h 55.
            int valueTotal = Integer.valueOf(sleepBean.getDeep()) + Integer.valueOf(sleepBean.getLight());
            tvTotalSleepHour.setText("" + (valueTotal / 60));
            tvTotalSleepMinute.setText(String.format(Locale.US, "%02d", (valueTotal % 60)));

            sleepTableView.setVisibility(VISIBLE);
            // If data cannot be parsed, the table gets an empty list instead of null.
            sleepTableView.setSleepBeanList(sleepBean.getSleepTabViewData());
            viewNotData.setVisibility(GONE);
        } else {
            // Every field is reset so that values from a previously selected day do not stay on
            // screen.
            tvSleepDeepHour.setText("0");
            tvSleepDeepMinute.setText("00");
            tvSleepLightHour.setText("0");
            tvSleepLightMinute.setText("00");
            tvSleepAwakeHour.setText("0");
            tvSleepAwakeMinute.setText("00");
            tvTotalSleepHour.setText("0");
            tvTotalSleepMinute.setText("00");
            sleepTableView.setVisibility(GONE);
            viewNotData.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSelected(int position, YCColumnBean ycColumnBean) {

    }
}
