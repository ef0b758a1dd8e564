/*
 * Holds a sitting-too-long reminder setting as an enable flag, off by default, and a threshold
 * that starts at 0; both are stored as given with no range check.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

public class LongSitEntity implements Serializable {

    private boolean boolLongSitEnable = false;//是否激活久坐提醒
    private int intLongSitDuration = 0;//久坐阈值

    public boolean isBoolLongSitEnable() {
        return boolLongSitEnable;
    }

    public void setBoolLongSitEnable(boolean boolLongSitEnable) {
        this.boolLongSitEnable = boolLongSitEnable;
    }

    public int getIntLongSitDuration() {
        return intLongSitDuration;
    }

    public void setIntLongSitDuration(int intLongSitDuration) {
        this.intLongSitDuration = intLongSitDuration;
    }

    /**
     * A new object prints LongSitEntity{boolLongSitEnable=false, intLongSitDuration=0}.
     */
    @Override
    public String toString() {
        return "LongSitEntity{" +
                "boolLongSitEnable=" + boolLongSitEnable +
                ", intLongSitDuration=" + intLongSitDuration +
                '}';
    }
}
