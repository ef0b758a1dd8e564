package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * All-day heart-rate measuring switch. On by default, as the factory reset saves it.
 */
public class AllDayMeasureHrEntity implements Serializable {

    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
