/*
 * A page for one kind of period (dateType) that combines a date bar, a max/avg/min heart-rate
 * summary and a line chart. When a period is chosen on the date bar, onSelected loads the summary
 * for that period's start and end, fills the three labels, hides the panel for the selected point
 * and asks the adapter to redraw the chart for the period type. Touching a chart point calls
 * onSelectLine, which shows that point's value and date tag in the panel. The adapter and this
 * page share one chart view: the adapter fills it, and this page reacts to taps on it.
 */
package com.yc.fit.activity.count.hr;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.fit.R;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

/**
 * @desc 心率统计每页抽象布局
 */
public class HRCountCommonPageView extends LinearLayout implements DateBarView.OnDateBarSelectedListener, NpChartLineView.OnLineSelectListener {
    /**
     * 0 day, 1 week, 2 month, 3 year; it is passed to the date bar and written to the log when a
     * point is selected.
     */
    private int dateType;

    private HRDataAndViewAdapter hrDataAndViewAdapter;

    private DateBarView dateBarView;

    private NpChartLineView npChartLineView;
    private TextView tvHrMaxValue;
    private TextView tvHrAvgValue;
    private TextView tvHrMinValue;
    private View selectDataView;
    private TextView curDateTxtView;
    private TextView curValueTxtView;

    public HRCountCommonPageView(Context context, int dateType) {
        super(context);
        this.dateType = dateType;
        initView();
    }


    private void initView() {
        // Inflated without a parent; it is attached explicitly further down with match-parent
        // width.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.page_hr_count_common_layout, null);
        ButterKnife.bind(layout);
        npChartLineView = (NpChartLineView) layout.findViewById(R.id.hr_day_count_chartView);
        npChartLineView.setOnLineSelectListener(this);
        dateBarView = (DateBarView) layout.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = (TextView) layout.findViewById(R.id.hr_day_cur_date_txtView);
        curValueTxtView = (TextView) layout.findViewById(R.id.hr_day_cur_value_txtView);
        selectDataView = layout.findViewById(R.id.hr_day_select_data_layout);

        // Gets the same chart view whose selection listener is this page, so the data it draws is
        // what onSelectLine reads back.
        hrDataAndViewAdapter = new HRDataAndViewAdapter(getContext(), npChartLineView);
        tvHrMaxValue = (TextView) layout.findViewById(R.id.hr_day_count_max_value_txtView);
        tvHrAvgValue = (TextView) layout.findViewById(R.id.hr_day_count_avg_value_txtView);
        tvHrMinValue = (TextView) layout.findViewById(R.id.hr_day_count_min_value_txtView);
        addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Called last, after the listeners and every text view are assigned, so any selection the
        // date bar reports from this call finds the fields ready.
        dateBarView.setDateType(dateType);
    }


    @Override
    public void onSelected(DateBarBean dateBarBean) {
        //心率统计数据
        HRCountBean hrCountBean = HRDatabaseUtils.getInstance().getHRCountBean("", dateBarBean.getStartDate(), dateBarBean.getEndDate());
        if (hrCountBean != null) {
            // Missing, empty or "0" shows "--"; for example "0" becomes "--" and "142" is shown as
            // is.
            if (!TextUtils.isEmpty(hrCountBean.getMax()) && !hrCountBean.getMax().equalsIgnoreCase("0")) {
                tvHrMaxValue.setText(hrCountBean.getMax());
            } else {
                tvHrMaxValue.setText("--");
            }
            if (!TextUtils.isEmpty(hrCountBean.getAvg()) && !hrCountBean.getAvg().equalsIgnoreCase("0")) {
                // The average may be fractional and is rounded: "72.6" shows 73 and "72.4" shows
                // 72.
                tvHrAvgValue.setText(Math.round(Float.parseFloat(hrCountBean.getAvg())) + "");
            } else {
                tvHrAvgValue.setText("--");
            }
            if (!TextUtils.isEmpty(hrCountBean.getMin()) && !hrCountBean.getMin().equalsIgnoreCase("0")) {
                tvHrMinValue.setText(hrCountBean.getMin());
            } else {
                tvHrMinValue.setText("--");
            }
        } else {
            tvHrMaxValue.setText("--");
            tvHrAvgValue.setText("--");
            tvHrMinValue.setText("--");
        }

        //隐藏选择数据布局
        selectDataView.setVisibility(View.INVISIBLE);
        // Cleared so a point picked in the previous period is not shown against the new chart.
        curDateTxtView.setText("");
        curValueTxtView.setText("");

        //0天 1周 2月 3年
        switch (dateBarBean.getType()) {
            // The type comes from the selected bean, not from dateType; any value other than 0 to
            // 3 leaves the previous chart drawn.
            case 0:
                hrDataAndViewAdapter.showDayData(dateBarBean);
                break;
            case 1:
                hrDataAndViewAdapter.showWeekData(dateBarBean);
                break;
            case 2:
                hrDataAndViewAdapter.showMonthData(dateBarBean);
                break;
            case 3:
                hrDataAndViewAdapter.showYearData(dateBarBean);
                break;

        }
    }

    @Override
    public void onSelectLine(List<NpChartLineDataBean> list, int position) {
        // A null or empty series list is ignored.
        if (list == null || list.size() < 1) {
            return;
        }
        // Only the first series is read, which is the only one the adapter builds.
        List<NpLineEntry> npLineEntryList = list.get(0).getNpLineEntryList();
        if (npLineEntryList != null && npLineEntryList.size() >= 1) {
            selectDataView.setVisibility(VISIBLE);
            // position must be a valid index into this entry list.
            final NpLineEntry npLineEntry = npLineEntryList.get(position);
            // Truncated, not rounded: 72.9 shows "72", unlike the average label above.
            final String value = Float.valueOf(npLineEntry.getValue()).intValue() + "";
            NpLog.log(npLineEntry.getValue() + "===value:" + value + "///" + dateType);
            // Posted to the view's queue, so the text is set on the UI thread after the current
            // touch handling.
            curValueTxtView.post(new Runnable() {
                @Override
                public void run() {
                    curValueTxtView.setText(value);
                    // The tag is the date string the adapter passed as the entry's second
                    // argument.
                    curDateTxtView.setText((String) npLineEntry.getTag());
                }
            });
        }

    }

}
