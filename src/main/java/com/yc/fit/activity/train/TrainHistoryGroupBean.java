package com.yc.fit.activity.train;

/**
 * One day of the workout history, "yyyy-MM-dd".
 */
public class TrainHistoryGroupBean {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
