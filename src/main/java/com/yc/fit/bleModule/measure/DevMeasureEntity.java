/*
 * Holds one live reading from the device: heart rate, blood oxygen and high and low blood
 * pressure, each an int that stays 0 unless a setter fills it.
 */
package com.yc.fit.bleModule.measure;

public class DevMeasureEntity {

    /**
     * A value left at 0 means the packet did not carry that reading, and DevMeasureUtil drops an
     * entity that carries nothing usable.
     */
    private int devHr, devOx, devBpH, devBpL;

    public int getDevHr() {
        return devHr;
    }

    public void setDevHr(int devHr) {
        this.devHr = devHr;
    }

    public int getDevOx() {
        return devOx;
    }

    public void setDevOx(int devOx) {
        this.devOx = devOx;
    }

    public int getDevBpH() {
        return devBpH;
    }

    public void setDevBpH(int devBpH) {
        this.devBpH = devBpH;
    }

    public int getDevBpL() {
        return devBpL;
    }

    public void setDevBpL(int devBpL) {
        this.devBpL = devBpL;
    }

    @Override
    public String toString() {
        return "DevMeasureEntity{" +
                "devHr=" + devHr +
                ", devOx=" + devOx +
                ", devBpH=" + devBpH +
                ", devBpL=" + devBpL +
                '}';
    }
}
