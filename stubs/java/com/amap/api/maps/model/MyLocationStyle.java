/* Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model), written from the app's callers:
 * how the map shows the phone's own position. interval = ms between location updates;
 * myLocationType 0 = locate once and only show it, 1 = locate once and move the camera there, any
 * other value = keep following with the camera; showMyLocation = draw the dot;
 * strokeColor / radiusFillColor = the accuracy circle's border and fill. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private long interval = 1000;
    private int strokeColor = 0x553E8EF7;
    private int radiusFillColor = 0x223E8EF7;
    private int myLocationType = LOCATION_TYPE_FOLLOW;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
