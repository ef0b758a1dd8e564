/*
 * Converts blood-pressure rows into YCLineCharBean lists for a line chart, one bean per x-axis
 * slot. The dispatcher picks a slot count from the DateBarBean type. Each slot looks up the row
 * whose dateString parses to the slot number and gets a two-entry value list, high then low. The
 * slot's own value is the high entry.
 */
package com.yc.fit.activity.count.bp;

import android.content.Context;
import android.graphics.Color;

import com.yc.fit.R;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.views.charts.line.YCLineCharBean;
import com.yc.fit.views.charts.line.YCLineDataBean;
import com.yc.fit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Used through the eagerly created single instance; it holds no state between calls.
 */
public class BPDataUtils {

    private static BPDataUtils instance = new BPDataUtils();

    public static BPDataUtils getInstance(){
        return instance;
    }

    /**
     * Type 0 builds 24 slots, 1 builds seven, 2 builds one per day of the start date's month and 3
     * builds twelve; any other type returns an empty list. Only the month case reads the start
     * date, and a bad start string surfaces as ParseException.
     */
    public List<YCLineCharBean> getYCLineCharBeanToBP(Context context, List<BPBean> list,DateBarBean data) throws ParseException {
        List<YCLineCharBean> ycLineCharBeans = new ArrayList<>();
        int type = data.getType();
        switch (type) {
            case 0:
                ycLineCharBeans=markDayData(context,list);
                break;
            case 1:
                ycLineCharBeans =markWeekData(context,list);
                break;
            case 2:
                ycLineCharBeans =markMonthData(context,list,data.getStartDate());
                break;
            case 3:
                ycLineCharBeans = markYearData(context, list);
                break;
        }
        return ycLineCharBeans;
    }


    private List<YCLineCharBean> markDayData(Context context,List<BPBean> list) {
        List<YCLineCharBean> ycLineCharBeans = new ArrayList<>();

        // A null list yields an empty list with no slots, not 24 zero slots.
        if (list==null){
            return ycLineCharBeans;
        }

        for (int i = 1; i <=24; i++) {
            YCLineCharBean ycColumnCharBean = new YCLineCharBean();
            // Only slots 1, 6, 12, 18 and 24 get a visible label; the others get an empty string
            // to keep the axis readable.
            if (i == 1 || i % 6 == 0) {
                ycColumnCharBean.setLabel(i + "");
            } else {
                ycColumnCharBean.setLabel("");
            }

            ycColumnCharBean.setDate(i+ context.getResources().getString(R.string.hour));
            // Slot i takes the first row whose dateString equals i, or zeros if none. The bean's
            // value is then copied from index 0, the high reading.
            ycColumnCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBPBeanList(i, list)));
            ycColumnCharBean.setValue(ycColumnCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeans.add(ycColumnCharBean);
        }
        return ycLineCharBeans;
    }

    private List<YCLineCharBean> markWeekData(Context context,List<BPBean> list) {
        List<YCLineCharBean> ycLineCharBeans = new ArrayList<>();

        if (list==null){
            return ycLineCharBeans;
        }
        for (int i = 1; i <= 7; i++) {
            YCLineCharBean ycColumnCharBean = new YCLineCharBean();
            // The weekday name is resolved by offsetting the SunDay resource ID by i - 1, so slot
            // 1 uses SunDay and slot 7 the ID six above it.
            ycColumnCharBean.setLabel(context.getResources().getString(R.string.SunDay + (i - 1)));
            ycColumnCharBean.setDate(context.getResources().getString(R.string.SunDay + (i - 1)));
            ycColumnCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBPBeanList(i, list)));
            ycColumnCharBean.setValue(ycColumnCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeans.add(ycColumnCharBean);
        }
        return ycLineCharBeans;
    }

    private List<YCLineCharBean> markMonthData(Context context,List<BPBean> list,String date) throws ParseException {
        List<YCLineCharBean> ycLineCharBeans = new ArrayList<>();
        if (list==null){
            return ycLineCharBeans;
        }

        // The date must match yyyy-MM-dd HH:mm:ss or parse throws ParseException out through
        // getYCLineCharBeanToBP.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = simpleDateFormat.parse(date);
        int dayNum = DateUtils.getDaysOfMonth(d);
        for (int i = 1; i <=dayNum ; i++) {
            YCLineCharBean ycColumnCharBean = new YCLineCharBean();
            // Labels appear on day 1, on multiples of 7 and on the last day. For 30 days that is
            // 1, 7, 14, 21, 28 and 30; for 28 days the last day coincides with 28.
            if (i == 1 || i % 7 == 0 || i == dayNum) {
                ycColumnCharBean.setLabel(i + "");
            } else {
                ycColumnCharBean.setLabel("");
            }
            ycColumnCharBean.setDate(i+ context.getResources().getString(R.string.time_day));
            ycColumnCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBPBeanList(i, list)));
            ycColumnCharBean.setValue(ycColumnCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeans.add(ycColumnCharBean);
        }

        return ycLineCharBeans;
    }

    private List<YCLineCharBean> markYearData(Context context,List<BPBean> list) {
        List<YCLineCharBean> ycLineCharBeans = new ArrayList<>();
        if (list==null){
            return ycLineCharBeans;
        }
        for (int i = 1; i <= 12; i++) {
            YCLineCharBean ycColumnCharBean = new YCLineCharBean();
            ycColumnCharBean.setLabel( i + "");
            ycColumnCharBean.setDate(i+ context.getResources().getString(R.string.month_));
            ycColumnCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(getValueByBPBeanList(i, list)));
            ycColumnCharBean.setValue(ycColumnCharBean.getYcLineDataBeanList().get(0).getValue());
            ycLineCharBeans.add(ycColumnCharBean);
        }
        return ycLineCharBeans;
    }


    /**
     * Linear scan; the first row whose dateString parses to key wins, and null means no match.
     * dateString must hold a plain integer, or Integer.parseInt throws NumberFormatException to
     * the caller.
     */
    private BPBean getValueByBPBeanList(int key, List<BPBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (key == Integer.parseInt(list.get(i).getDateString())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Always returns exactly two entries in the same color: index 0 is the high value and index 1
     * the low. Both are 0 when bean is null, so callers can read index 0 without a size check.
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(BPBean bean) {
        List<YCLineDataBean> ycColumnDataBeanList = new ArrayList<>();
        YCLineDataBean ycColumnDataBean = new YCLineDataBean();
        ycColumnDataBean.setColor(Color.parseColor("#FFD693"));
        if (bean != null) {
            ycColumnDataBean.setValue(Float.valueOf(bean.getBpH()));
        } else {
            ycColumnDataBean.setValue(0);
        }
        ycColumnDataBeanList.add(ycColumnDataBean);

        YCLineDataBean ycColumnDataBean1 = new YCLineDataBean();
        ycColumnDataBean1.setColor(Color.parseColor("#FFD693"));
        if (bean != null) {
            ycColumnDataBean1.setValue(Float.valueOf(bean.getBpL()));
        } else {
            ycColumnDataBean1.setValue(0);
        }
        ycColumnDataBeanList.add(ycColumnDataBean1);
        return ycColumnDataBeanList;
    }

}
