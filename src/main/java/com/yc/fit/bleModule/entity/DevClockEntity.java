package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * One alarm of the band. A new instance is an empty alarm: off, 00:00, no repeat day.
 */
public class DevClockEntity implements Serializable {

    private boolean enable = false;
    private int startHour = 0;
    private int startMinute = 0;
    /**
     * Repeat days, index 0 Monday to 6 Sunday (the order of R.array.week_arr). All false means the
     * alarm rings once.
     */
    private boolean[] cycle = new boolean[7];
    private String name;
    /**
     * When a one-off alarm expires, "yyyy-MM-dd HH:mm:ss"; set by ClockUtils.setEndTime. Empty
     * until then, which ClockUtils.isClockEnd reads as ended.
     */
    private String endDate = "";

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public boolean[] getCycle() {
        return cycle;
    }

    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
