/*
 * Builds a scrollable page that charts a selected month and shows the maximum, average and minimum
 * for it. Setup inflates the month layout, wires this view as listener of the date bar and the
 * line chart, and gives the no-data, selection and date views to a HRDataAndViewAdapter. Each date
 * bar selection makes the adapter redraw the chart and pulls a summary from HRDatabaseUtils for
 * the same start and end dates; a chart point tap fills the current date and value texts.
 */
package com.yc.fit.activity.count.hr;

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
import com.yc.fit.views.datebarView.DateBarBean;
import com.yc.fit.views.datebarView.DateBarView;

public class HRCountMonthPageView extends ScrollView implements DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener {

    private View rootView;
    private YCLineChartView ycLineChartView;
    private DateBarView dateBarView;
    private TextView curDateTxtView;
    private TextView curValueTxtView;
    private TextView noDataView;
    private View selectDataView;
    private HRCountActivity hrCountActivity;


    private TextView tvHrMaxValue;
    private TextView tvHrAvgValue;
    private TextView tvHrMinValue;
    private HRDataAndViewAdapter hrDataAndViewAdapter;

    /**
     * Every constructor calls initView after super, so views and listeners exist before any
     * callback can arrive.
     */
    public HRCountMonthPageView(Context context) {
        super(context);
        initView();
    }

    public HRCountMonthPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HRCountMonthPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setHRCountActivity(HRCountActivity hrCountActivity) {
        this.hrCountActivity = hrCountActivity;
    }

    private void initView(){

        setFillViewport(true);
        // No parent is passed, so the inflated root's XML params are ignored; full-size params are
        // supplied when the root is added.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_hr_count_month_layout,null);

        ycLineChartView = rootView.findViewById(R.id.hr_month_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);
        dateBarView = rootView.findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curDateTxtView = rootView.findViewById(R.id.hr_month_cur_date_txtView);
        curValueTxtView = rootView.findViewById(R.id.hr_month_cur_value_txtView);
        noDataView =  rootView.findViewById(R.id.hr_count_not_data_txtView);
        // Kept hidden until the adapter, which receives it below as the no-data mask, decides
        // otherwise.
        noDataView.setVisibility(GONE);
        selectDataView = rootView.findViewById(R.id.hr_month_select_data_layout);

        // One adapter per page, created after all the views it is given have been looked up.
        hrDataAndViewAdapter = new HRDataAndViewAdapter();
        hrDataAndViewAdapter.setNoDataMaskView(noDataView);
        hrDataAndViewAdapter.setSelectDataLayout(selectDataView);
        hrDataAndViewAdapter.setSelectTopLayout(curDateTxtView);

        tvHrMaxValue = rootView.findViewById(R.id.hr_month_count_max_value_txtView);
        tvHrAvgValue = rootView.findViewById(R.id.hr_month_count_avg_value_txtView);
        tvHrMinValue = rootView.findViewById(R.id.hr_month_count_min_value_txtView);

        // The root fills the ScrollView in both directions; setFillViewport(true) makes short
        // content still reach the viewport height. A second addView would fail because ScrollView
        // holds one child.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,params);
    }

    /**
     * Called on each attach, so the month type is set again whenever the page returns to a window;
     * the listener was set in initView beforehand.
     */
    @Override
    protected void onAttachedToWindow() {
        // 2: month
        dateBarView.setDateType(2);
        super.onAttachedToWindow();
    }

    /**
     * Handles a new month range: chart first through showMonthData, which takes neither context
     * nor layout params, then the summary values.
     */
    @Override
    public void onSelected(DateBarBean bean) {
        hrDataAndViewAdapter.showMonthData(ycLineChartView, bean);

        HRCountBean hrCountBean = HRDatabaseUtils.getInstance().getHRCountBean("",bean.getStartDate(),bean.getEndDate());
        //显示数据
        if(hrCountBean != null){
            //最大值：
            if(!TextUtils.isEmpty(hrCountBean.getMax()) && !hrCountBean.getMax().equalsIgnoreCase("0")){
                // The stored max text is shown without rounding. An empty value or exactly "0"
                // becomes "--"; "0.0" is not caught by that check.
                tvHrMaxValue.setText(hrCountBean.getMax());
            }else{
                tvHrMaxValue.setText("--");
            }

            //平均值
            if(!TextUtils.isEmpty(hrCountBean.getAvg()) && !hrCountBean.getAvg().equalsIgnoreCase("0")){
                // The average is parsed as a float and rounded half up: "64.5" gives 65. A
                // non-numeric string makes parseFloat throw NumberFormatException, uncaught here.
                tvHrAvgValue.setText(""+Math.round(Float.parseFloat(hrCountBean.getAvg())));
            }else{
                tvHrAvgValue.setText("--");
            }
            //最小值：
            if(!TextUtils.isEmpty(hrCountBean.getMin()) && !hrCountBean.getMin().equalsIgnoreCase("0")){
                // Same test as max: any non-empty text other than "0" is shown as it is.
                tvHrMinValue.setText(hrCountBean.getMin());

            }else{
                tvHrMinValue.setText("--");
            }
        }else{
            // With no summary at all for the month, each of the three texts becomes "--".
            tvHrMaxValue.setText("--");
            tvHrAvgValue.setText("--");
            tvHrMinValue.setText("--");

        }
    }



    /**
     * Shows the tapped point's date and its value cut to an int.
     */
    @Override
    public void onSelected(int position, YCLineCharBean bean) {
        curDateTxtView.setText(bean.getDate());
        // Casting truncates instead of rounding, unlike the average above: 80.7 shows as 80.
        curValueTxtView.setText(""+(int) bean.getValue());
    }
}
