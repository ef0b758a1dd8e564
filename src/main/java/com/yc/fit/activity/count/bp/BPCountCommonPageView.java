/*
 * One statistics page. Each date bar selection fills the max, average and min texts from
 * BPDatabaseUtils and has BPDataAndViewAdapter draw the period on the line chart. Tapping a chart
 * point shows that point's two values as H/L with its date tag in a panel, and each new period
 * hides that panel again. The page's date type is fixed at construction and passed to the date
 * bar.
 */
package com.yc.fit.activity.count.bp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.List;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

public class BPCountCommonPageView extends LinearLayout implements DateBarView.OnDateBarSelectedListener, NpChartLineView.OnLineSelectListener {

    private NpChartLineView npChartLineView;
    private DateBarView dateBarView;
    private TextView curDateTxtView,curValueTxtView,tvBpMaxValue,tvBpAvgValue,tvBpMinValue;
    private View selectDataView ;
    int dateType;
    private BPDataAndViewAdapter dataAndViewAdapter;

    public BPCountCommonPageView(Context context, int dateType) {
        super(context);
        this.dateType = dateType;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own params are ignored and the params
        // given to addView below apply instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.page_bp_count_common_layout, null);

        npChartLineView = view.findViewById(R.id.bp_day_count_chartView);
        npChartLineView.setOnLineSelectListener(this);
        dateBarView = view.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = view.findViewById(R.id.bp_day_cur_date_txtView);
        curValueTxtView = view.findViewById(R.id.bp_day_cur_value_txtView);
        tvBpMaxValue = view.findViewById(R.id.bp_day_count_max_value_txtView);
        tvBpAvgValue = view.findViewById(R.id.bp_day_count_avg_value_txtView);
        tvBpMinValue = view.findViewById(R.id.bp_day_count_min_value_txtView);
        selectDataView = view.findViewById(R.id.bp_day_select_data_layout);

        dataAndViewAdapter = new BPDataAndViewAdapter(getContext(), npChartLineView);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Set last, after the adapter and text views exist, so any selection callback the date bar
        // raises finds them ready.
        dateBarView.setDateType(dateType);
    }

    @Override
    public void onSelected(DateBarBean dateBarBean) {
        // The uid is passed as an empty string as is.
        BPCountBean bpCountBean = BPDatabaseUtils.getInstance().getBPCountBean("", dateBarBean.getStartDate(), dateBarBean.getEndDate());
        if (bpCountBean != null) {
            // Each summary shows H/L, or --/-- when H is empty or "0". Only H is tested, so L is
            // printed whatever it holds.
            if (TextUtils.isEmpty(bpCountBean.getMaxH()) ||bpCountBean.getMaxH().equalsIgnoreCase("0")) {
                tvBpMaxValue.setText("--/--");
            } else {
                tvBpMaxValue.setText(bpCountBean.getMaxH()+"/"+bpCountBean.getMaxL());
            }
            if (TextUtils.isEmpty(bpCountBean.getAvgH()) || bpCountBean.getAvgH().equalsIgnoreCase("0")) {
                tvBpAvgValue.setText("--/--");
            } else {
                tvBpAvgValue.setText(bpCountBean.getAvgH()+"/"+bpCountBean.getAvgL());
            }
            if (TextUtils.isEmpty(bpCountBean.getMinH()) || bpCountBean.getMinH().equalsIgnoreCase("0")) {
                tvBpMinValue.setText("--/--");
            } else {
                tvBpMinValue.setText(bpCountBean.getMinH()+"/"+bpCountBean.getMinL());
            }
        }else {
            tvBpMaxValue.setText("--/--");
            tvBpAvgValue.setText("--/--");
            tvBpMinValue.setText("--/--");
        }
        // The previous point selection belongs to the old period, so its panel is hidden and
        // cleared before the redraw.
        selectDataView.setVisibility(View.INVISIBLE);
        curDateTxtView.setText("");
        curValueTxtView.setText("");

        // The chart is chosen by the bean's own type; an unknown type leaves the previous chart in
        // place.
        switch (dateBarBean.getType()) {
            case 0:
                dataAndViewAdapter.showDayData(dateBarBean);
                break;
            case 1:
                dataAndViewAdapter.showWeekData(dateBarBean);
                break;
            case 2:
                dataAndViewAdapter.showMonthData(dateBarBean);
                break;
            case 3:
                dataAndViewAdapter.showYearData(dateBarBean);
                break;
        }

    }

    @Override
    public void onSelectLine(final List<NpChartLineDataBean> ycLineDataBeanList, int position) {
        // Needs at least two series, read as H at index 0 and L at index 1. With fewer, or with
        // either series empty, the panel is left unchanged.
        if (ycLineDataBeanList == null || ycLineDataBeanList.size() < 2){
            return;
        }
        final List<NpLineEntry> npLineEntryListH = ycLineDataBeanList.get(0).getNpLineEntryList();
        final List<NpLineEntry> npLineEntryListL = ycLineDataBeanList.get(1).getNpLineEntryList();
        if (npLineEntryListH == null || npLineEntryListH.size() < 1 || npLineEntryListL == null || npLineEntryListL.size() < 1) {
            return;
        }
        selectDataView.setVisibility(View.VISIBLE);
        // position indexes both series, so they must have the same number of entries.
        final  NpLineEntry npLineEntryH = npLineEntryListH.get(position);
        final  NpLineEntry npLineEntryL = npLineEntryListL.get(position);
        // Values are truncated, not rounded: 120.7 shows as 120.
        final String valueH = Float.valueOf(npLineEntryH.getValue()).intValue() + "";
        final String valueL = Float.valueOf(npLineEntryL.getValue()).intValue() + "";
        // Text updates are posted to the view's queue. The entry tag must be a String, since it is
        // cast to one for the date text.
        curValueTxtView.post(new Runnable() {
            @Override
            public void run() {
                curValueTxtView.setText(valueH+"/"+valueL);
                curDateTxtView.setText((String) npLineEntryH.getTag());
            }
        });

    }
}
