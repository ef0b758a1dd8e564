package com.yc.fit.activity.count.hr;

import android.text.TextUtils;

/**
 * Max, min and average of one value over a date range, as BPCountBean holds them for two values.
 * Getters return "0" when a value is unset, so callers treat "0" as no data.
 */
public class HRCountBean {
    private String max;
    private String min;
    private String avg;

    public String getMax() {
        return TextUtils.isEmpty(max) ? "0" : max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return TextUtils.isEmpty(min) ? "0" : min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getAvg() {
        return TextUtils.isEmpty(avg) ? "0" : avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "max='" + max + '\'' +
                ", min='" + min + '\'' +
                ", avg='" + avg + '\'' +
                '}';
    }
}
