/*
 * Holds a do-not-disturb window as an enable flag, off by default, with start and end times each
 * split into hour and minute fields that start at zero. It is a serializable bean whose setters
 * store values without range checks, and nothing here requires the end to fall after the start, so
 * a window from 22:00 to 07:00 is stored as the four numbers 22, 0, 7 and 0 like any other.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

public class NotRemindEntity implements Serializable {

    private boolean boolNotRemindEnable = false;//是否激活勿扰
    private int intNotRemindStartHour = 0;  //勿扰开始小时
    private int intNotRemindStartMinute = 0; //勿扰开始分钟

    private int intNotRemindEndHour = 0; //勿扰结束小时
    private int intNotRemindEndMinute = 0; //勿扰结束分钟


    /**
     * Reports only the flag; the window fields keep their stored values while it is false.
     */
    public boolean isBoolNotRemindEnable() {
        return boolNotRemindEnable;
    }

    public void setBoolNotRemindEnable(boolean boolNotRemindEnable) {
        this.boolNotRemindEnable = boolNotRemindEnable;
    }

    public int getIntNotRemindStartHour() {
        return intNotRemindStartHour;
    }

    public void setIntNotRemindStartHour(int intNotRemindStartHour) {
        this.intNotRemindStartHour = intNotRemindStartHour;
    }

    public int getIntNotRemindStartMinute() {
        return intNotRemindStartMinute;
    }

    public void setIntNotRemindStartMinute(int intNotRemindStartMinute) {
        this.intNotRemindStartMinute = intNotRemindStartMinute;
    }

    public int getIntNotRemindEndHour() {
        return intNotRemindEndHour;
    }

    public void setIntNotRemindEndHour(int intNotRemindEndHour) {
        this.intNotRemindEndHour = intNotRemindEndHour;
    }

    public int getIntNotRemindEndMinute() {
        return intNotRemindEndMinute;
    }

    public void setIntNotRemindEndMinute(int intNotRemindEndMinute) {
        this.intNotRemindEndMinute = intNotRemindEndMinute;
    }

    @Override
    public String toString() {
        // A new object prints the flag as false and all four time fields as 0.
        return "NotRemindEntity{" +
                "boolNotRemindEnable=" + boolNotRemindEnable +
                ", intNotRemindStartHour=" + intNotRemindStartHour +
                ", intNotRemindStartMinute=" + intNotRemindStartMinute +
                ", intNotRemindEndHour=" + intNotRemindEndHour +
                ", intNotRemindEndMinute=" + intNotRemindEndMinute +
                '}';
    }
}
