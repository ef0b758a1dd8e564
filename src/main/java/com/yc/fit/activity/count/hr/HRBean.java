package com.yc.fit.activity.count.hr;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One heart-rate reading persisted by LiteOrm; shaped like BPBean with a single value. date holds
 * Unix seconds, which HRDatabaseUtils' raw SQL reads.
 */
public class HRBean implements Serializable {
    /**
     * The key is not generated. The caller sets date before saving; two readings in the same
     * second share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long date;
    @NotNull
    private String uid;
    @NotNull
    private String number;
    @NotNull
    private boolean isAsyn;

    private String dateString;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    @Override
    public String toString() {
        return "HRBean{" +
                "date=" + date +
                ", uid='" + uid + '\'' +
                ", number='" + number + '\'' +
                ", isAsyn=" + isAsyn +
                ", dateString='" + dateString + '\'' +
                '}';
    }
}
