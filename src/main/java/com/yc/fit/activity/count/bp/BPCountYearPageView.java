/*
 * Shows a year's blood-pressure readings as a line chart with max, average and min summaries,
 * inside a scroll view filled by one inflated page. Construction finds the chart, date bar and
 * text views, registers this view as listener on both, and gives the no-data mask, selection
 * layout and date header to a BPDataAndViewAdapter. A range chosen on the date bar makes the
 * adapter draw the year chart, after which the database summary for the same dates fills the
 * totals with rounded averages. Tapping a chart point shows its date and high/low pair.
 */
package com.yc.fit.activity.count.bp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.views.charts.line.YCLineCharBean;
import com.yc.fit.views.charts.line.YCLineChartView;
import com.yc.fit.views.charts.line.YCLineDataBean;
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

import java.util.List;

/**
 * Both date-bar range selections and chart point taps arrive here through the two overloaded
 * onSelected methods.
 */
public class BPCountYearPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener , YCLineChartView.OnLineSelectedListener{



    private View  rootView;
    private TextView curDateTxtView;

    private TextView tvBpMaxValue;
    private TextView tvBpAvgValue;
    private  TextView tvBpMinValue;

    private YCLineChartView ycLineChartView;
    private  TextView curValueTxtView;
    private DateBarView dateBarView;

    private  TextView noDataView;
    /**
     * Draws the year chart and controls the no-data mask and selection views registered with it in
     * initView.
     */
    private BPDataAndViewAdapter bpDataAndViewAdapter;
    private  View selectDataView;
    /**
     * Host activity, set after construction through setBPCountActivity; it stays null until that
     * call.
     */
    private BPCountActivity bpCountActivity;

    public BPCountYearPageView(Context context) {
        super(context);
        initView();
    }

    public BPCountYearPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BPCountYearPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setBPCountActivity(BPCountActivity bpCountActivity)
    {
        this.bpCountActivity=bpCountActivity;
    }


    private void initView()
    {
        // Keeps the inflated page at least as tall as the scroll view when its content is shorter.
        setFillViewport(true);
        // A null parent drops the root's XML layout params, so explicit params are passed to
        // addView below.
        rootView= LayoutInflater.from(getContext()).inflate(R.layout.page_bp_count_year_layout,null);
        ycLineChartView=rootView.findViewById(R.id.bp_year_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);

        dateBarView= rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView=rootView.findViewById(R.id.bp_year_cur_date_txtView);
        curValueTxtView=rootView.findViewById(R.id.bp_year_cur_value_txtView);

        tvBpMaxValue=rootView.findViewById(R.id.bp_year_count_max_value_txtView);
        tvBpAvgValue=rootView.findViewById(R.id.bp_year_count_avg_value_txtView);
        tvBpMinValue=rootView.findViewById(R.id.bp_year_count_min_value_txtView);



        noDataView=rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Starts hidden; after this the adapter decides when the mask shows.
        noDataView.setVisibility(View.GONE);
        selectDataView= rootView.findViewById(R.id.bp_year_select_data_layout);

        bpDataAndViewAdapter=new BPDataAndViewAdapter();
        bpDataAndViewAdapter.setNoDataMaskView(noDataView);
        bpDataAndViewAdapter.setSelectDataLayout(selectDataView);
        bpDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        // -1 is MATCH_PARENT for both dimensions; this root is the scroll view's single child.
        RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(-1,-1);
        addView(rootView,params);
    }


    @Override
    protected void onAttachedToWindow() {
        // Set on every attach and before super, so the date bar is reconfigured whenever the page
        // is attached again.
        dateBarView.setDateType(3);
        super.onAttachedToWindow();
    }



    @Override
    public void onSelected(DateBarBean dateBarBean) {
        // The year chart is drawn first; the summary row comes from a separate query over the same
        // start and end dates.
        bpDataAndViewAdapter.showYearData(ycLineChartView,dateBarBean);
        BPCountBean bpCountBean= BPDatabaseUtils.getInstance().getBPCountBean("",dateBarBean.getStartDate(),dateBarBean.getEndDate());
        if (bpCountBean!=null)
        {
            // Only the high value decides: an empty or "0" high shows "--/--", otherwise the low
            // is appended as stored.
            if (!TextUtils.isEmpty(bpCountBean.getMaxH())&&!bpCountBean.getMaxH().equalsIgnoreCase("0"))
            {
                tvBpMaxValue.setText(bpCountBean.getMaxH()+"/"+bpCountBean.getMaxL());
            }
            else
            {
                tvBpMaxValue.setText("--/--");
            }

            if (!TextUtils.isEmpty(bpCountBean.getAvgH())&&!bpCountBean.getAvgH().equalsIgnoreCase("0"))
            {
                // Float parse then round half up, e.g. "124.5" gives 125 and "124.2" gives 124; a
                // non-numeric average would throw NumberFormatException.
                int avgH= (int) Math.round(Float.parseFloat(bpCountBean.getAvgH()));
                int avgL= (int) Math.round(Float.parseFloat(bpCountBean.getAvgL()));
                tvBpAvgValue.setText(avgH+"/"+avgL);
            }
            else
            {
                tvBpAvgValue.setText("--/--");
            }

            if (!TextUtils.isEmpty(bpCountBean.getMinH())&&!bpCountBean.getMinH().equalsIgnoreCase("0"))
            {
                tvBpMinValue.setText(bpCountBean.getMinH()+"/"+bpCountBean.getMinL());
            }
            else
            {
                tvBpMinValue.setText("--/--");
            }
        }
        else
        {
            // Without a summary row all three totals show the placeholder.
            tvBpMaxValue.setText("--/--");
            tvBpAvgValue.setText("--/--");
            tvBpMinValue.setText("--/--");
        }

    }

    @Override
    public void onSelected(int index, YCLineCharBean dataBean) {
        // Point tap: entry 0 is the high and entry 1 the low, so each point needs at least two
        // entries.
        curDateTxtView.setText(dataBean.getDate());
        List<YCLineDataBean> ycLineDataBeanList=dataBean.getYcLineDataBeanList();
        // intValue truncates toward zero, so 119.8 shows as 119.
        int high=Double.valueOf(ycLineDataBeanList.get(0).getValue()).intValue();
        int low=Double.valueOf(ycLineDataBeanList.get(1).getValue()).intValue();
        curValueTxtView.setText(high+"/"+low);
    }
}
