package com.yc.fit.views.charts.line;

import com.yc.fit.views.charts.column.YCColumnBean;

import java.util.List;

/**
 * One position of the line chart: a column position (label, date, value) with the points of each
 * line there.
 */
public class YCLineCharBean extends YCColumnBean {
    private List<YCLineDataBean> ycLineDataBeanList;

    public List<YCLineDataBean> getYcLineDataBeanList() {
        return ycLineDataBeanList;
    }

    public void setYcLineDataBeanList(List<YCLineDataBean> ycLineDataBeanList) {
        this.ycLineDataBeanList = ycLineDataBeanList;
    }
}
