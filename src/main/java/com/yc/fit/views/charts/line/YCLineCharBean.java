package com.yc.fit.views.charts.line;

import java.util.List;

/**
 * One position of the line chart: a label, a date, its value and the points of each line there.
 */
public class YCLineCharBean {
    private String label;
    private String date;
    private float value;
    private List<YCLineDataBean> ycLineDataBeanList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public List<YCLineDataBean> getYcLineDataBeanList() {
        return ycLineDataBeanList;
    }

    public void setYcLineDataBeanList(List<YCLineDataBean> ycLineDataBeanList) {
        this.ycLineDataBeanList = ycLineDataBeanList;
    }

    @Override
    public String toString() {
        return "YCLineCharBean{" +
                "label='" + label + '\'' +
                ", date='" + date + '\'' +
                ", value=" + value +
                ", ycLineDataBeanList=" + ycLineDataBeanList +
                '}';
    }
}
