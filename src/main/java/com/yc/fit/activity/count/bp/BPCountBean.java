/*
 * Holds max, min and average for the H and L values as text. Every getter returns "0" in place of
 * a null or empty value, so readers never receive null.
 */
package com.yc.fit.activity.count.bp;

import android.text.TextUtils;

public class BPCountBean {
    private String maxH;
    private String minH;
    private String avgH;

    private String maxL;
    private String minL;
    private String avgL;

    public String getMaxH() {
        // BPCountCommonPageView treats "0" as no data, so an unset field and a real zero look the
        // same on screen.
        return TextUtils.isEmpty(maxH) ? "0" : maxH;
    }

    public void setMaxH(String maxH) {
        this.maxH = maxH;
    }

    public String getMinH() {
        return TextUtils.isEmpty(minH) ? "0" : minH;
    }

    public void setMinH(String minH) {
        this.minH = minH;
    }

    public String getAvgH() {
        return TextUtils.isEmpty(avgH) ? "0" : avgH;
    }

    public void setAvgH(String avgH) {
        this.avgH = avgH;
    }

    public String getMaxL() {
        return TextUtils.isEmpty(maxL) ? "0" : maxL;
    }

    public void setMaxL(String maxL) {
        this.maxL = maxL;
    }

    public String getMinL() {
        return TextUtils.isEmpty(minL) ? "0" : minL;
    }

    public void setMinL(String minL) {
        this.minL = minL;
    }

    public String getAvgL() {
        return TextUtils.isEmpty(avgL) ? "0" : avgL;
    }

    public void setAvgL(String avgL) {
        this.avgL = avgL;
    }

    @Override
    public String toString() {
        return "BPCountBean{" +
                "maxH='" + maxH + '\'' +
                ", minH='" + minH + '\'' +
                ", avgH='" + avgH + '\'' +
                ", maxL='" + maxL + '\'' +
                ", minL='" + minL + '\'' +
                ", avgL='" + avgL + '\'' +
                '}';
    }
}
