package com.yc.fit.activity.train;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One finished workout, persisted by LiteOrm. TrainDatabaseUtils reads the columns by these field
 * names.
 */
public class TrainBean implements Serializable {
    /**
     * Start of the record in epoch milliseconds; it is also the key, so it must be set before
     * saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long date;
    private long time;          //时长:秒
    private int step;
    private int distance;       //距离:米
    private int calorie;
    private String latLngList;  //轨迹点,JSON数组

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(String latLngList) {
        this.latLngList = latLngList;
    }

    @Override
    public String toString() {
        return "TrainBean{" +
                "date=" + date +
                ", time=" + time +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", latLngList='" + latLngList + '\'' +
                '}';
    }
}
