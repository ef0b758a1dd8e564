/*
 * Holds one stored record of step data, mapped to a database table through LiteOrm annotations:
 * dateString is the primary key and uid, steps, isAsyn, calorie, distance and timeLength are
 * marked not null. The numeric values are kept as strings. The getters for steps, calorie,
 * distance and timeLength return "0" when the stored string is null or empty. This lets the page
 * views parse or show them directly, for example Integer.valueOf on getTimeLength.
 */
package com.yc.fit.activity.count.step;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 用来存储运动步数数据:需要保存到数据库
 */
public class StepBean {
    private long date;          //开始结束的日期
    @NotNull
    private String uid;
    @NotNull
    private String steps;      //步数
    @NotNull
    private boolean isAsyn;    //当天数据是否已经同步至服务器
    @PrimaryKey(AssignType.BY_MYSELF)//主键由自己赋值
    private String dateString; //开始结束日期字符串数据
    private String data;  //详细的步数数据
    @NotNull
    private String calorie;//卡路里
    @NotNull
    private String distance;//移动距离
    @NotNull
    private String timeLength;//运动时长:分钟

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSteps() {
        // Null and empty both become "0", so display code can show or parse the value without a
        // null check.
        return TextUtils.isEmpty(steps) ? "0" : steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }


    public boolean isAsyn() {
        return isAsyn;
    }

    public void setAsyn(boolean asyn) {
        isAsyn = asyn;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCalorie() {
        return TextUtils.isEmpty(calorie) ? "0" : calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDistance() {
        return TextUtils.isEmpty(distance) ? "0" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimeLength() {
        return TextUtils.isEmpty(timeLength) ? "0" : timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the getters, so an unset steps, calorie, distance or
        // timeLength prints as null here instead of the "0" the getters return.
        return "StepBean{" +
                "date=" + date +
                ", uid='" + uid + '\'' +
                ", steps='" + steps + '\'' +
                ", isAsyn=" + isAsyn +
                ", dateString='" + dateString + '\'' +
                ", data='" + data + '\'' +
                ", calorie='" + calorie + '\'' +
                ", distance='" + distance + '\'' +
                ", timeLength='" + timeLength + '\'' +
                '}';
    }
}
