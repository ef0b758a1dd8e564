/*
 * Data holder for one bar of the column chart: a label drawn under the bar, a date string, a list
 * of data entries and a total value.
 */
package com.yc.fit.views.charts.column;

import java.util.List;

public class YCColumnBean {
    private String label; //柱子标签
    private String date;
    /**
     * YCColumnChartView.setYcColumnBeanList overwrites this with the sum of the entries' values,
     * replacing anything set beforehand.
     */
    private float value;
    /**
     * The chart takes entry 0's color for the bar and paints entry 1, if present, over it. It
     * expects at least one entry.
     */
    private List<YCColumnDataBean> ycColumnDataBeanList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<YCColumnDataBean> getYcColumnDataBeanList() {
        return ycColumnDataBeanList;
    }

    public void setYcColumnDataBeanList(List<YCColumnDataBean> ycColumnDataBeanList) {
        this.ycColumnDataBeanList = ycColumnDataBeanList;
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

    @Override
    public String toString() {
        return "YCColumnBean{" +
                "label='" + label + '\'' +
                ", date='" + date + '\'' +
                ", value=" + value +
                ", ycColumnDataBeanList=" + ycColumnDataBeanList +
                '}';
    }
}
