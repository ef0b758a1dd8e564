/*
 * Holds four integer day totals (steps, calorie, distance, sport time) with plain accessors and no
 * logic of its own.
 */
package com.yc.fit.bleModule.step;

/**
 * The band's step total for the day, as DevStepUtil reads it from the total-step packet.
 */
public class DevDayStepBean {
    /**
     * Each total starts at 0, so a field the reader never sets reads as zero rather than as
     * missing.
     */
    private int step;
    private int calorie;
    private int distance;
    private int sportTime;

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

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }
}
