/*
 * Turns a list of HRBean into YCLineCharBean points for a day (24 hours), week (7 days), month
 * (days in the month) or year (12 months). getYCLineCharBeanToHR picks the builder from the
 * DateBarBean type. Each builder makes one point per slot, with a display label, a date caption
 * and a single pink data bean. A slot's value is found by parsing each HRBean date string as an
 * integer and matching it to the slot number.
 */
package com.yc.fit.activity.count.allDayHr;

import android.content.Context;
import android.graphics.Color;

import com.yc.fit.R;
import com.yc.fit.activity.count.hr.HRBean;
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
 * 心率数据处理管理类
 */

public class HRDataUtils {

    /**
     * Created eagerly when the class loads. The class keeps no other state, so the shared instance
     * is reused for every call.
     */
    private static HRDataUtils instance = new HRDataUtils();

    public static HRDataUtils getInstance() {
        return instance;
    }

    /**
     * Types 0 to 3 select day, week, month and year. Any other type, or a null list, yields an
     * empty list.
     */
    public List<YCLineCharBean> getYCLineCharBeanToHR(Context mContext, List<HRBean> list, DateBarBean mSelfBean) throws ParseException {
        List<YCLineCharBean> liat = new ArrayList<>();
        int type = mSelfBean.getType();
        // 0 = day, 1 = week, 2 = month, 3 = year
        switch (type) {
            case 0:
                liat = markDayData(mContext, list);
                break;
            case 1:
                liat = markWeekData(mContext, list);
                break;
            case 2:
                liat = markMonthData(mContext, list, mSelfBean.getStartDate());
                break;
            case 3:
                liat = markYearData(mContext, list);
                break;
        }
        return liat;
    }

    private List<YCLineCharBean> markDayData(Context mContext, List<HRBean> list) {
        List<YCLineCharBean> liatColumnCharBean = new ArrayList<>();
        if (list == null) return liatColumnCharBean;
        for (int i = 1; i <= 24; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Only hours 1, 6, 12, 18 and 24 get a visible label, which keeps the axis readable.
            // The other 19 slots get an empty string.
            if (i == 1 || i % 6 == 0){
                ycLineCharBean.setLabel(i + "");
            }else{
                ycLineCharBean.setLabel("");
            }
            // The caption joins the slot number to a unit string, so it is set for every slot even
            // when the label is blank.
            ycLineCharBean.setDate(i + mContext.getResources().getString(R.string.hour));
            float value = getValueByHRBeanList(i, list);
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            // The point's value is read back from the single data bean, so it always equals the
            // value found for this slot.
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            liatColumnCharBean.add(ycLineCharBean);
        }
        return liatColumnCharBean;
    }

    private List<YCLineCharBean> markWeekData(Context mContext, List<HRBean> list) {
        List<YCLineCharBean> liatColumnCharBean = new ArrayList<>();
        if (list == null) return liatColumnCharBean;
        for (int i = 1; i <= 7; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // weekday strings are consecutive resource ids starting at Monday
            ycLineCharBean.setLabel(mContext.getResources().getString(R.string.monday_2 + i - 1));
            // The caption repeats the weekday label.
            ycLineCharBean.setDate(mContext.getResources().getString(R.string.monday_2 + i - 1));
            float value = getValueByHRBeanList(i, list);
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            liatColumnCharBean.add(ycLineCharBean);
        }
        return liatColumnCharBean;
    }

    private List<YCLineCharBean> markMonthData(Context mContext, List<HRBean> list, String mStartDate) throws ParseException {
        List<YCLineCharBean> liatColumnCharBean = new ArrayList<>();
        if (list == null) return liatColumnCharBean;
        // This formatter uses the default locale. A start date that does not match the pattern
        // throws ParseException out to the caller.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = formatter.parse(mStartDate);
        int daysOfMonth = DateUtils.getDaysOfMonth(mDate);
        for (int i = 1; i <= daysOfMonth; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Labels fall on day 1, multiples of 7 and the last day. For a 31-day month that gives
            // 1, 7, 14, 21, 28 and 31.
            if (i == 1 || i % 7 == 0 || i == daysOfMonth) {
                ycLineCharBean.setLabel(i+"");
            } else {
                ycLineCharBean.setLabel("");
            }
            ycLineCharBean.setDate(i + mContext.getResources().getString(R.string.time_day));
            float value = getValueByHRBeanList(i,list);
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            liatColumnCharBean.add(ycLineCharBean);
        }
        return liatColumnCharBean;
    }

    private List<YCLineCharBean> markYearData(Context mContext, List<HRBean> list) {
        List<YCLineCharBean> liatColumnCharBean = new ArrayList<>();
        if (list == null) return liatColumnCharBean;
        for (int i = 1; i <= 12; i++) {
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            ycLineCharBean.setLabel(i + "");
            ycLineCharBean.setDate(i + mContext.getResources().getString(R.string.month_));
            float value = getValueByHRBeanList(i,list);
            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());
            liatColumnCharBean.add(ycLineCharBean);
        }
        return liatColumnCharBean;
    }

    /**
     * Linear scan in which the first HRBean whose date string parses to the slot number wins. The
     * result is 0 when nothing matches. A non-integer date string throws NumberFormatException,
     * which nothing here catches.
     */
    private float getValueByHRBeanList(int date,List<HRBean> list){
        float value = 0;
        for (int i = 0; i < list.size(); i++) {
            if (date == Integer.parseInt(list.get(i).getDateString())) {
                value = Float.parseFloat(list.get(i).getNumber());
                break;
            }
        }
        return value;
    }

    /**
     * Wraps a value in a one-element list with a fixed pink colour. The builders above read index
     * 0 of this list.
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(float mValue) {
        List<YCLineDataBean> ycLineCharBeanList = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#FFAFC6"));
        ycLineDataBean.setValue(mValue);
        ycLineCharBeanList.add(ycLineDataBean);
        return ycLineCharBeanList;
    }

}
