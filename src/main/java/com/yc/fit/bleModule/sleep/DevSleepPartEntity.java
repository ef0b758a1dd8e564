package com.yc.fit.bleModule.sleep;

import java.io.Serializable;

/**
 * One sleep segment from the band. SleepBean keeps a list of these as JSON (fastjson), so the
 * field names are the stored keys.
 */
public class DevSleepPartEntity implements Serializable {
    private long timestamp;   //开始时间:秒
    private String dateStr;   //开始时间 yyyy-MM-dd HH:mm:ss
    private int sleepType;    //0深睡 1浅睡 2清醒
    private int duration;     //时长:分钟

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "DevSleepPartEntity{" +
                "timestamp=" + timestamp +
                ", dateStr='" + dateStr + '\'' +
                ", sleepType=" + sleepType +
                ", duration=" + duration +
                '}';
    }
}
