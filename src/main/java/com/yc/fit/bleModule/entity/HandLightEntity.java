/*
 * Holds an on/off flag for lighting the screen on wrist raise together with a quiet window given
 * as start and end hour and minute. Unlike the reminder beans beside it, the flag here starts
 * true, while all four time fields start at zero. It is a plain serializable bean whose setters
 * store values unchecked.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

public class HandLightEntity  implements Serializable{

    /**
     * Defaults to on, so a fresh object reports the feature enabled before any setter runs.
     */
    private boolean boolHandLightEnable = true;//是否激活抬腕亮屏

    /**
     * These window fields match those of NotRemindEntity in name and layout but are separate
     * state; changing one object leaves the other untouched.
     */
    private int intNotRemindStartHour = 0;  //勿扰开始小时
    private int intNotRemindStartMinute = 0; //勿扰开始分钟

    private int intNotRemindEndHour = 0; //勿扰结束小时
    private int intNotRemindEndMinute = 0; //勿扰结束分钟


    public boolean isBoolHandLightEnable() {
        return boolHandLightEnable;
    }

    public void setBoolHandLightEnable(boolean boolHandLightEnable) {
        this.boolHandLightEnable = boolHandLightEnable;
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
        return "HandLightEntity{" +
                "boolHandLightEnable=" + boolHandLightEnable +
                ", intNotRemindStartHour=" + intNotRemindStartHour +
                ", intNotRemindStartMinute=" + intNotRemindStartMinute +
                ", intNotRemindEndHour=" + intNotRemindEndHour +
                ", intNotRemindEndMinute=" + intNotRemindEndMinute +
                '}';
    }
}
