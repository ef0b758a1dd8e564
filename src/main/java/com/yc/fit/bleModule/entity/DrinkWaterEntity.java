/*
 * Carries a drink-water reminder setting as a serializable bean: an on/off flag, a start time and
 * an end time each split into hour and minute, and an interval. Every field starts at false or
 * zero, and the setters store values without checking their range or whether the end comes after
 * the start.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * 饮水提醒实体
 */

public class DrinkWaterEntity implements Serializable{

    private boolean boolEnable = false;//是否激活饮水提醒
    /**
     * Hour and minute are kept apart rather than as one count of minutes, so 8:30 is stored as 8
     * here and 30 in intStartMinute.
     */
    private int intStartHour = 0;//开始小时
    private int intStartMinute = 0;//开始分钟
    private int intEndHour = 0;//结束小时
    private int intEndMinute = 0;//结束分钟
    private int intDuration = 0;//时间间隔

    public boolean isBoolEnable() {
        return boolEnable;
    }

    public void setBoolEnable(boolean boolEnable) {
        this.boolEnable = boolEnable;
    }

    public int getIntStartHour() {
        return intStartHour;
    }

    public void setIntStartHour(int intStartHour) {
        this.intStartHour = intStartHour;
    }

    public int getIntStartMinute() {
        return intStartMinute;
    }

    public void setIntStartMinute(int intStartMinute) {
        this.intStartMinute = intStartMinute;
    }

    public int getIntEndHour() {
        return intEndHour;
    }

    public void setIntEndHour(int intEndHour) {
        this.intEndHour = intEndHour;
    }

    public int getIntEndMinute() {
        return intEndMinute;
    }

    public void setIntEndMinute(int intEndMinute) {
        this.intEndMinute = intEndMinute;
    }

    public int getIntDuration() {
        return intDuration;
    }

    public void setIntDuration(int intDuration) {
        this.intDuration = intDuration;
    }

    /**
     * Lists all six fields in declaration order; a new object prints boolEnable=false followed by
     * five zeros.
     */
    @Override
    public String toString() {
        return "DrinkWaterEntity{" +
                "boolEnable=" + boolEnable +
                ", intStartHour=" + intStartHour +
                ", intStartMinute=" + intStartMinute +
                ", intEndHour=" + intEndHour +
                ", intEndMinute=" + intEndMinute +
                ", intDuration=" + intDuration +
                '}';
    }
}
