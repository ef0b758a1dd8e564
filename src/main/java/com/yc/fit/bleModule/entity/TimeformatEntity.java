/*
 * Holds one boolean, isUse24, which starts true, and exposes it through a getter, a setter and
 * toString as a serializable time-format setting.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * 时间格式实体
 */

public class TimeformatEntity implements Serializable{

    private boolean isUse24 = true;

    public boolean isUse24() {
        return isUse24;
    }

    public void setUse24(boolean use24) {
        isUse24 = use24;
    }

    @Override
    public String toString() {
        return "TimeformatEntity{" +
                "isUse24=" + isUse24 +
                '}';
    }
}
