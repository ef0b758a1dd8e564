/*
 * Holds one half-hour slot of a day's step data (steps, calorie, distance in metres) for one user,
 * stored through LiteOrm annotations with dataId as a caller-assigned primary key. The slot index
 * in hour, together with dateStr, drives both derived strings: getHourRangeStr builds the display
 * range and getDateTimeStr builds a timestamp. Both dateStr and hour must be set before either
 * method is called.
 */
package com.yc.fit.bleModule.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 分钟步数
 */

public class DevDayMinuteStepEntity implements Serializable {
    /**
     * BY_MYSELF means the ORM does not generate this key, so dataId must be set before the entity
     * is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String dateStr;
    private int hour;//半小时序号，hour / 2 为小时
    private int stepCount;
    private int calorie;
    private int distanceM;
    private String dateTimeStr;
    private String userId;//用户Id

    /**
     * 数据日期
     *
     * @return 2016-01-05
     */
    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * 绘制结果用
     */
    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * 绘制结果用
     *
     * @return 半小时时间段，例如 00:00 ~ 00:30
     */
    public String getHourRangeStr() {
        // Even slots start on the hour and odd slots on the half hour; for hour = 3, 3 / 2 = 1,
        // and the odd branch gives "01:30 ~ 02:00".
        if (hour % 2 == 0) {//整点
            return String.format("%02d:00 ~ %02d:30", hour / 2, hour / 2);
        } else {
            return String.format("%02d:30 ~ %02d:00", hour / 2, hour / 2 + 1);
        }
    }


    /**
     * 数据保存时间字符串
     *
     * @return 2016-01-05 13:00:00
     */
    public String getDateTimeStr() {
        // Rebuilt from dateStr and hour on every call rather than read from the dateTimeStr field,
        // which only setDateTimeStr and toString use; hour = 3 gives "<dateStr> 01:30:00".
        if (hour % 2 == 0) {//整点
            return String.format("%s %02d:00:00", getDateStr(), hour / 2);
        } else {
            return String.format("%s %02d:30:00", getDateStr(), hour / 2);
        }
    }

    /**
     * 步数
     */
    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * 卡路里
     */
    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * 距离,单位米
     */
    public int getDistanceM() {
        return distanceM;
    }

    public void setDistanceM(int distanceM) {
        this.distanceM = distanceM;
    }

    /**
     * 用来做主键。
     */
    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    /**
     * 用户id
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "DevDayRealStepEntity{" +
                "dataId='" + dataId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", hour=" + hour +
                ", stepCount=" + stepCount +
                ", calorie=" + calorie +
                ", distanceM=" + distanceM +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
