/*
 * One statistics page for a single range type. A date bar picks a period; BODataAndViewAdapter
 * draws the line chart for it, and three text views show the maximum, average and minimum read
 * from BODatabaseUtils. The date bar calls onSelected when a period is chosen. The chart calls
 * onSelectLine when a point is tapped, which fills the detail row with that point's value and date
 * tag. dateType is fixed at construction and passed to the date bar at the end of initView.
 */
package com.yc.fit.activity.count.bo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

/**
 * <pre>
 *   desc   : 公用view
 * </pre>
 */
public class BOCountCommonPageView extends LinearLayout implements
        DateBarView.OnDateBarSelectedListener,
        NpChartLineView.OnLineSelectListener {

    //折线图控件
    private NpChartLineView npChartLineView;
    //日期选择控件
    private DateBarView dateBarView;

    //日期
    private TextView curDateTxtView;
    //当前值 用于显示选中的数据
    private TextView curValueTxtView;
    //选择的值显示布局
    private View selectDataView;
    //血氧统计适配器 用于更新血氧图表
    private BODataAndViewAdapter boDataAndViewAdapter;
    //日期选择控件的类型：日 周 月 年
    private int dateType = 0;

    //最大 平均 最小
    private TextView tvOxMaxValue, tvOxAvgValue, tvOxMinValue;

    public BOCountCommonPageView(Context context, int dateType) {
        super(context);
        // dateType must be set before initView, whose last step hands it to the date bar.
        this.dateType = dateType;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.page_bo_count_common_layout, null);
        npChartLineView = view.findViewById(R.id.bo_day_count_chartView);
        npChartLineView.setOnLineSelectListener(this);
        dateBarView = view.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = view.findViewById(R.id.bo_day_cur_date_txtView);
        curValueTxtView = view.findViewById(R.id.bo_day_cur_value_txtView);
        selectDataView = view.findViewById(R.id.bo_day_select_data_layout);

        //创建统计适配器
        boDataAndViewAdapter = new BODataAndViewAdapter(getContext(), npChartLineView);

        tvOxMaxValue = view.findViewById(R.id.bo_day_count_max_value_txtView);
        tvOxAvgValue = view.findViewById(R.id.bo_day_count_avg_value_txtView);
        tvOxMinValue = view.findViewById(R.id.bo_day_count_min_value_txtView);

        addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Done last, so the adapter and the max, average and minimum views are already assigned
        // for any onSelected call the date bar makes.
        dateBarView.setDateType(this.dateType);
    }

    @Override
    public void onSelected(DateBarBean dateBarBean) {
        boDataAndViewAdapter.showDayData(dateBarBean);
        BOCountBean boCountBean = BODatabaseUtils.getInstance().getBOCountBean("",
                dateBarBean.getStartDate(), dateBarBean.getEndDate());
        if (boCountBean != null) {
            // An empty value or exactly "0" shows "--". For example, "0" gives "--" and "98" is
            // shown as is, while "0.0" does not match and is shown unchanged.
            if (TextUtils.isEmpty(boCountBean.getMax()) || boCountBean.getMax().equalsIgnoreCase("0")) {
                tvOxMaxValue.setText("--");
            } else {
                tvOxMaxValue.setText(boCountBean.getMax());
            }
            if (TextUtils.isEmpty(boCountBean.getAvg()) || boCountBean.getAvg().equalsIgnoreCase("0")) {
                tvOxAvgValue.setText("--");
            } else {
                tvOxAvgValue.setText(boCountBean.getAvg());
            }
            if (TextUtils.isEmpty(boCountBean.getMin()) || boCountBean.getMin().equalsIgnoreCase("0")) {
                tvOxMinValue.setText("--");
            } else {
                tvOxMinValue.setText(boCountBean.getMin());
            }
        } else {
            // When no statistics are stored for the range, all three values show "--".
            tvOxMaxValue.setText("--");
            tvOxAvgValue.setText("--");
            tvOxMinValue.setText("--");
        }
        // Hides the detail row and clears its texts, so a point picked in the previous range is
        // not shown against the new one.
        selectDataView.setVisibility(INVISIBLE);
        curDateTxtView.setText("");
        curValueTxtView.setText("");

        // 0 日 1 周 2 月 3 年
        switch (dateBarBean.getType()) {
            case 0:
                boDataAndViewAdapter.showDayData(dateBarBean);
                break;
            case 1:
                boDataAndViewAdapter.showWeekData(dateBarBean);
                break;
            case 2:
                boDataAndViewAdapter.showMonthData(dateBarBean);
                break;
            case 3:
                boDataAndViewAdapter.showYearData(dateBarBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectLine(List<NpChartLineDataBean> datas, int position) {
        // Returns without change when there is no line or the first line has no entries; only the
        // first line is read.
        if (datas == null || datas.size() < 1) {
            return;
        }
        NpChartLineDataBean npLineChartDataBean = datas.get(0);
        List<NpLineEntry> npLineEntryList = npLineChartDataBean.getNpLineEntryList();
        if (npLineEntryList == null || npLineEntryList.size() < 1) {
            return;
        }
        selectDataView.setVisibility(VISIBLE);
        // 得到数据 代表勾选的数据
        NpLineEntry npLineEntry = npLineEntryList.get(position);
        // Truncates toward zero for display, so an entry value of 97.8 becomes "97".
        String value = "" + Float.valueOf(npLineEntry.getValue()).intValue();
        NpLog.log(npLineEntry.getValue() + "===value:" + value);
        // Texts are set in a posted Runnable, so they change on a later pass of the view's queue
        // rather than inside the chart callback. The tag is the date string the adapter stored
        // with each entry.
        curValueTxtView.post(new Runnable() {
            @Override
            public void run() {
                curValueTxtView.setText(value);
                curDateTxtView.setText((String) npLineEntry.getTag());
            }
        });
    }
}
