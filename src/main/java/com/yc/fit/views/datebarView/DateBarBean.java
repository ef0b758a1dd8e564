package com.yc.fit.views.datebarView;

/**
 * The period a DateBarView shows: type 0 day, 1 week, 2 month, 3 year, and its first and last
 * second as local "yyyy-MM-dd HH:mm:ss" (start at 00:00:00, end at 23:59:59).
 */
public class DateBarBean {
    private int type;
    private String startDate;
    private String endDate;

    public DateBarBean(int type, String startDate, String endDate) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getType() {
        return type;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        return "DateBarBean{" +
                "type=" + type +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
