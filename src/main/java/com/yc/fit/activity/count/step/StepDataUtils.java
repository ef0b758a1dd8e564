/*
 * Turns heart-rate values into line-chart points for a day, week, month or year view.
 * getYCLineCharBeanToHR picks the builder from the date bar's type. Each builder creates one point
 * per slot (hour, weekday, day of month or month), looks up the value whose dateString equals the
 * slot number, and wraps it in a single-segment line data list. A null input list or an unknown
 * type yields an empty list, and the only state is the eagerly created shared instance.
 */
package com.yc.fit.activity.count.step;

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
import java.util.List;

public class StepDataUtils {

    /**
     * Created when the class loads, so getInstance always returns this one object.
     */
    private static StepDataUtils instance = new StepDataUtils();

    public static StepDataUtils getInstance() {
        return instance;
    }

    /**
     * Only the month builder needs the start date, to count the days in the month. A
     * ParseException from that parse propagates to the caller.
     */
    public List<YCLineCharBean> getYCLineCharBeanToHR(Context context, List<HRBean> valueList, DateBarBean dateBarBean) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        // 0 day, 1 week, 2 month, 3 year
        switch (dateBarBean.getType()) {
            case 0:
                ycLineCharBeanList = markDayData(context, valueList);
                break;
            case 1:
                ycLineCharBeanList = markWeekData(context, valueList);
                break;
            case 2:
                ycLineCharBeanList = markMonthData(context, valueList, dateBarBean.getStartDate());
                break;
            case 3:
                ycLineCharBeanList = markYearData(context, valueList);
                break;
        }

        return ycLineCharBeanList;
    }

    /**
     * 画日数据
     */
    private List<YCLineCharBean> markDayData(Context context, List<HRBean> valueList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        if (valueList == null)
            return ycLineCharBeanList;

        // Points are numbered 1 to 24, the same numbers matched against each HRBean's dateString.
        int dayCountNum = 24;
        float value;

        for (int i = 1; i <= dayCountNum; i++) {

            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Only points 1, 6, 12, 18 and 24 are labelled; the rest get an empty label.
            if (i == 1 || i % 6 == 0)
                ycLineCharBean.setLabel("" + i);
            else
                ycLineCharBean.setLabel("");

            ycLineCharBean.setDate(i + context.getResources().getString(R.string.hour));


            value = getValueByHRBeanList(i, valueList);

            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            // get(0) always has an element because getYCColumnDataBeanList returns a one-element
            // list.
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());//设置实际值
            ycLineCharBeanList.add(ycLineCharBean);
        }

        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markWeekData(Context context, List<HRBean> hrBeanList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        if (hrBeanList == null)
            return ycLineCharBeanList;

        // Slots 1 to 7 match entries whose dateString parses to 1 through 7.
        int weekCountNum = 7;
        float value;

        for (int i = 1; i <= weekCountNum; i++) {

            YCLineCharBean ycLineCharBean = new YCLineCharBean();

            // consecutive weekday name strings
            ycLineCharBean.setLabel(context.getResources().getString(R.string.week_ + i - 1));
            ycLineCharBean.setDate(context.getResources().getString(R.string.week_ + i - 1));

            value = getValueByHRBeanList(i, hrBeanList);

            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());//设置实际值
            ycLineCharBeanList.add(ycLineCharBean);
        }

        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markMonthData(Context context, List<HRBean> valueList, String startDate) throws ParseException {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        if (valueList == null)
            return ycLineCharBeanList;

        float value;
        // Default-locale formatter with the full date-time pattern; a start date without a time
        // part throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int dayCountNum = DateUtils.getDaysOfMonth(sdf.parse(startDate));

        for (int i = 1; i <= dayCountNum; i++) {

            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            // Labels go on day 1, on multiples of 7 and on the last day, so a 30 day month labels
            // 1, 7, 14, 21, 28 and 30.
            if (i == 1 || i % 7 == 0 || i == dayCountNum)
                ycLineCharBean.setLabel("" + i);
            else
                ycLineCharBean.setLabel("");

            ycLineCharBean.setDate(i + context.getResources().getString(R.string.time_day));

            value = getValueByHRBeanList(i, valueList);

            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());//设置实际值
            ycLineCharBeanList.add(ycLineCharBean);
        }

        return ycLineCharBeanList;
    }

    private List<YCLineCharBean> markYearData(Context context, List<HRBean> valueList) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        if (valueList == null)
            return ycLineCharBeanList;

        int monthNum = 12;
        float value;

        for (int i = 1; i <= monthNum; i++) {

            YCLineCharBean ycLineCharBean = new YCLineCharBean();

            // Month points are labelled "1" to "12", and values are taken from entries whose
            // dateString parses to the month number.
            ycLineCharBean.setLabel("" + i);
            ycLineCharBean.setDate(i + context.getResources().getString(R.string.month_));

            value = getValueByHRBeanList(i, valueList);

            ycLineCharBean.setYcLineDataBeanList(getYCColumnDataBeanList(value));
            ycLineCharBean.setValue(ycLineCharBean.getYcLineDataBeanList().get(0).getValue());//设置实际值
            ycLineCharBeanList.add(ycLineCharBean);
        }

        return ycLineCharBeanList;
    }

    /**
     * Scans in order for the first entry whose dateString parses to dateInt and returns its number
     * as a float. It returns 0 when nothing matches, so empty slots plot at zero. A non-numeric
     * dateString or number throws NumberFormatException up through the builder.
     */
    private float getValueByHRBeanList(int dateInt, List<HRBean> valueList) {
        float value = 0;
        for (int j = 0; j < valueList.size(); j++) {
            if (dateInt == Integer.parseInt(valueList.get(j).getDateString())) {
                value = Float.parseFloat(valueList.get(j).getNumber());
                break;
            }
        }
        return value;
    }

    /**
     * Wraps one value in a one-element list with a fixed colour, the shape every builder reads
     * back with get(0).
     */
    private List<YCLineDataBean> getYCColumnDataBeanList(float value) {

        List<YCLineDataBean> ycColumnDataBeanList = new ArrayList<>();

        YCLineDataBean ycColumnDataBean = new YCLineDataBean();
        ycColumnDataBean.setColor(Color.parseColor("#FFAFC6"));
        ycColumnDataBean.setValue(value);
        ycColumnDataBeanList.add(ycColumnDataBean);

        return ycColumnDataBeanList;
    }

}
