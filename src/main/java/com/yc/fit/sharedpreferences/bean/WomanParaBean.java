/*
 * Serializable settings for cycle tracking: a last start date kept as text, cycle and period
 * lengths in days, a master enable switch, a reminder time split into hour and minute, and four
 * separate day-before reminder switches. The getters and setters read and write the fields
 * directly, with no range or format checks, so callers must validate values such as the hour, the
 * minute and the day counts themselves.
 */
package com.yc.fit.sharedpreferences.bean;

import java.io.Serializable;

public class WomanParaBean implements Serializable {

    /**
     * Kept as a plain string with no date format enforced here; it is null until set.
     */
    private String lastStartDate;

    private int cycleDay = 28;//周期 天数

    private int periodDay = 5;//行经天数

    private boolean enable = false;//是否打开

    /**
     * Both default to 0, so an unset reminder time reads as 0:00.
     */
    private int remindHour;
    private int remindMinute;

    /**
     * These four flags default to off and are stored independently of enable; this class does not
     * link them.
     */
    private boolean beforeStart1Day = false;//是否开启 经期前一天提醒
    private boolean beforeStart1DayOvulation = false;//是否开启 排卵日前一天提醒
    private boolean beforeStart1DayPeakOvulation = false;//是否开启 排卵期峰值前一天
    private boolean beforeStart1DayOvulationEnd = false;//是否开启 排卵期结束前一天提醒

    public String getLastStartDate() {
        return lastStartDate;
    }

    public void setLastStartDate(String lastStartDate) {
        this.lastStartDate = lastStartDate;
    }

    public int getCycleDay() {
        return cycleDay;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public int getPeriodDay() {
        return periodDay;
    }

    public void setPeriodDay(int periodDay) {
        this.periodDay = periodDay;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public int getRemindMinute() {
        return remindMinute;
    }

    public void setRemindMinute(int remindMinute) {
        this.remindMinute = remindMinute;
    }

    public boolean isBeforeStart1Day() {
        return beforeStart1Day;
    }

    public void setBeforeStart1Day(boolean beforeStart1Day) {
        this.beforeStart1Day = beforeStart1Day;
    }

    public boolean isBeforeStart1DayOvulation() {
        return beforeStart1DayOvulation;
    }

    public void setBeforeStart1DayOvulation(boolean beforeStart1DayOvulation) {
        this.beforeStart1DayOvulation = beforeStart1DayOvulation;
    }

    public boolean isBeforeStart1DayPeakOvulation() {
        return beforeStart1DayPeakOvulation;
    }

    public void setBeforeStart1DayPeakOvulation(boolean beforeStart1DayPeakOvulation) {
        this.beforeStart1DayPeakOvulation = beforeStart1DayPeakOvulation;
    }

    public boolean isBeforeStart1DayOvulationEnd() {
        return beforeStart1DayOvulationEnd;
    }

    public void setBeforeStart1DayOvulationEnd(boolean beforeStart1DayOvulationEnd) {
        this.beforeStart1DayOvulationEnd = beforeStart1DayOvulationEnd;
    }
}
