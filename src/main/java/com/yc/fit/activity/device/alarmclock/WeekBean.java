package com.yc.fit.activity.device.alarmclock;

/**
 * One weekday of an alarm's repeat mask: its bit value (1 Monday ... 64 Sunday), its name and
 * whether it is chosen.
 */
public class WeekBean {
    private int value;
    private String weekName;
    private boolean selected;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
