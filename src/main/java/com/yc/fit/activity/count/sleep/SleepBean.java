/*
 * LiteOrm entity for one sleep record, keyed by a dateString that the caller assigns. It holds the
 * deep, light and awake totals as text that defaults to "0", plus the raw sleep segments as a JSON
 * array in data. getSleepTabViewData turns that JSON into DevSleepPartEntity objects for the sleep
 * table.
 */
package com.yc.fit.activity.count.sleep;

import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;
import com.yc.fit.bleModule.sleep.DevSleepPartEntity;

import java.util.ArrayList;
import java.util.List;

public class SleepBean {
    /**
     * BY_MYSELF means LiteOrm does not generate the key, so dateString must be set before the bean
     * is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dateString;
    @NotNull
    private long date;
    @NotNull
    private String uid;
    @NotNull
    private boolean isAsyn;
    /**
     * JSON array text of DevSleepPartEntity objects, read only by getSleepTabViewData.
     */
    private String data;
    /**
     * The day page parses these three with Integer.valueOf and splits them into hours and minutes,
     * so they must hold whole-number text.
     */
    @NotNull
    private String deep = "0";
    @NotNull
    private String light = "0";
    @NotNull
    private String awake = "0";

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

    public String getDeep() {
        return deep;
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getAwake() {
        return awake;
    }

    public void setAwake(String awake) {
        this.awake = awake;
    }

    @Override
    public String toString() {
        return "SleepBean{" +
                "dateString='" + dateString + '\'' +
                ", date=" + date +
                ", uid='" + uid + '\'' +
                ", isAsyn=" + isAsyn +
                ", data='" + data + '\'' +
                ", deep='" + deep + '\'' +
                ", light='" + light + '\'' +
                ", awake='" + awake + '\'' +
                '}';
    }

    /**
     * Never returns null. If parsing throws, or if parseArray yields null so that addAll throws,
     * the exception is caught and the empty list is returned.
     */
    public List<DevSleepPartEntity> getSleepTabViewData(){
        List<DevSleepPartEntity> list = new ArrayList<>();
        try {
            list.addAll(JSONObject.parseArray(this.data,DevSleepPartEntity.class));
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
