package com.yc.fit.database.hourRaw;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One hourly record from the band, persisted by LiteOrm. time is the hour's start in Unix seconds
 * and keys the row, so a record synced again replaces the earlier one; date is the same moment as
 * local "yyyy-MM-dd HH:mm:ss", which HourRawDbImpl queries with SQLite's date().
 */
public class HourRawEntity {
    @PrimaryKey(AssignType.BY_MYSELF)
    private long time;
    private String date;
    private int step;
    private int calorie;
    private int distance;
    private int hr;
    private int bpH;
    private int bpL;
    private int ox;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    public int getOx() {
        return ox;
    }

    public void setOx(int ox) {
        this.ox = ox;
    }

    @Override
    public String toString() {
        return "HourRawEntity{" +
                "time=" + time +
                ", date='" + date + '\'' +
                ", step=" + step +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", hr=" + hr +
                ", bpH=" + bpH +
                ", bpL=" + bpL +
                ", ox=" + ox +
                '}';
    }
}
