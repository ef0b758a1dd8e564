/*
 * LiteOrm entity for one record keyed by its date value. It holds a user id, the bpH and bpL
 * readings as text, a sync flag, and two unconstrained text fields.
 */
package com.yc.fit.activity.count.bp;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BPBean implements Serializable {
    /**
     * The key is assigned by the caller, not generated, so two records saved with the same date
     * value map to the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long date;
    @NotNull
    private String uid;
    /**
     * bpH and bpL are kept as text; readers that need numbers must parse them.
     */
    @NotNull
    private String bpH;
    @NotNull
    private String bpL;
    @NotNull
    private boolean isAsyn;

    /**
     * dateString and data carry no constraint annotations, so they may be null in stored rows.
     */
    private String dateString;

    private String data;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isAsyn() {
        return isAsyn;
    }

    public void setAsyn(boolean asyn) {
        isAsyn = asyn;
    }


    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getBpH() {
        return bpH;
    }

    public void setBpH(String bpH) {
        this.bpH = bpH;
    }

    public String getBpL() {
        return bpL;
    }

    public void setBpL(String bpL) {
        this.bpL = bpL;
    }

    @Override
    public String toString() {
        return "BPBean{" +
                "date=" + date +
                ", uid='" + uid + '\'' +
                ", bpH='" + bpH + '\'' +
                ", bpL='" + bpL + '\'' +
                ", isAsyn=" + isAsyn +
                ", dateString='" + dateString + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
