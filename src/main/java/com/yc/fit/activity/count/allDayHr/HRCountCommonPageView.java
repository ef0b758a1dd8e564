/*
 * One history page for a single period type: a date bar chooses the range, a line chart shows the
 * averaged heart rate, and three text views show max, average and min. When the date bar reports a
 * range, onSelected fills the summary from the database and hands the chart to
 * HRDataAndViewAdapter based on the range's type. Tapping a chart point calls onSelectLine, which
 * shows that point's value and label in a panel that is hidden again whenever a new range is
 * chosen.
 */
package com.yc.fit.activity.count.allDayHr;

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

public class HRCountCommonPageView extends LinearLayout implements DateBarView.OnDateBarSelectedListener, NpChartLineView.OnLineSelectListener {
    private HRDataAndViewAdapter hrDataAndViewAdapter;

    private NpChartLineView npChartLineView;  //折线图
    private DateBarView dateBarView;

    private View selectDataView; //选中的数据和日期
    private TextView curDateTxtView;  //选中的日期
    private TextView curValueTxtView; //选中的值

    /**
     * Passed to the date bar at start-up, which sets the type of the ranges this page shows.
     */
    private int dateType; /* 0:day, 1:week, 2:month, 3:year */

    private TextView tvHrMaxValue;
    private TextView tvHrAvgValue;
    private TextView tvHrMinValue;

    public HRCountCommonPageView(Context context, int type) {
        super(context);
        dateType = type;
        initView();
    }

    private void initView() {
        // Inflated without a parent and added to this layout at the end with match-parent width.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_hr_count_common_layout, null);
        ButterKnife.bind(rootView);
        npChartLineView = (NpChartLineView) rootView.findViewById(R.id.hr_day_count_chartView);
        npChartLineView.setOnLineSelectListener(this);
        dateBarView = (DateBarView) rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = (TextView) rootView.findViewById(R.id.hr_day_cur_date_txtView);
        curValueTxtView = (TextView) rootView.findViewById(R.id.hr_day_cur_value_txtView);

        selectDataView = rootView.findViewById(R.id.hr_day_select_data_layout);

        hrDataAndViewAdapter = new HRDataAndViewAdapter(getContext(), npChartLineView);

        tvHrMaxValue = (TextView) rootView.findViewById(R.id.hr_day_count_max_value_txtView);
        tvHrAvgValue = (TextView) rootView.findViewById(R.id.hr_day_count_avg_value_txtView);
        tvHrMinValue = (TextView) rootView.findViewById(R.id.hr_day_count_min_value_txtView);

        this.addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Runs last, after the adapter and every text view are assigned, so any onSelected it
        // causes finds them ready.
        dateBarView.setDateType(dateType);//先调用一次
    }

    @Override
    public void onSelected(DateBarBean dateBarBean) {
        //获取最大、最小、平均数值
        HRCountBean hrCountBean = AllDayHRDatabaseUtils.getInstance().getHRCountBean("", dateBarBean.getStartDate(), dateBarBean.getEndDate());
        // Empty or "0" values mean no positive readings, so "--" is shown instead of a number.
        if(hrCountBean != null) {
            if(!TextUtils.isEmpty(hrCountBean.getMax()) && !hrCountBean.getMax().equalsIgnoreCase("0")) {
                tvHrMaxValue.setText(hrCountBean.getMax());
            } else {
                tvHrMaxValue.setText("--");
            }
            if(!TextUtils.isEmpty(hrCountBean.getAvg()) && !hrCountBean.getAvg().equalsIgnoreCase("0")) {
                // The average is already an int string, so rounding keeps it as it is, e.g. "72"
                // shows 72.
                tvHrAvgValue.setText(Math.round(Float.parseFloat(hrCountBean.getAvg())) + "");
            } else {
                tvHrAvgValue.setText("--");
            }
            if(!TextUtils.isEmpty(hrCountBean.getMin()) && !hrCountBean.getMin().equalsIgnoreCase("0")) {
                tvHrMinValue.setText(hrCountBean.getMin());
            } else {
                tvHrMinValue.setText("--");
            }
        }else {
            tvHrMaxValue.setText("--");
            tvHrAvgValue.setText("--");
            tvHrMinValue.setText("--");
        }
        // A new range clears the earlier point selection, since its index no longer belongs to the
        // new data.
        selectDataView.setVisibility(View.INVISIBLE);
        curDateTxtView.setText("");
        curValueTxtView.setText("");

        // Type 0..3 picks the chart fill; any other type leaves the chart as it was.
        switch (dateBarBean.getType()) {
            case 0: /* 0:day, 1:week, 2:month, 3:year */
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
    public void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeanList, int position) {
        // Only the first line's points are read, and position indexes into them.
        if(npChartLineDataBeanList == null || npChartLineDataBeanList.size() < 1) {
            return ;
        }
        List<NpLineEntry> pointList = npChartLineDataBeanList.get(0).getNpLineEntryList();
        if(pointList == null || pointList.size() < 1) {
            return ;
        }
        selectDataView.setVisibility(View.VISIBLE);

        final NpLineEntry npLineEntry = pointList.get(position);

        // Truncated, not rounded: 72.8 shows as "72".
        final String value = Float.valueOf(npLineEntry.getValue()).intValue() + "";

        NpLog.log(npLineEntry.getValue() + "===" + "value:" + value + "///"+dateType);
        curValueTxtView.post(new Runnable() {
            @Override
            public void run() {
                curValueTxtView.setText(value);
                // The entry's tag is cast to String, so entries built for this chart must carry
                // text tags.
                curDateTxtView.setText((String) npLineEntry.getTag());

            }
        });
    }
}
