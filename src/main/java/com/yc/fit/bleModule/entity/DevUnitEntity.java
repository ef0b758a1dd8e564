/*
 * Holds unit choices as plain mutable state: a temperature unit, a height unit and a weight unit,
 * each an int code from the constants below, plus a flag for showing weather. It is Serializable
 * and has no logic beyond getters, setters and toString, and every setter stores its int as given
 * without checking it against the constants.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * 天气信息设置
 */

public class DevUnitEntity implements Serializable{
    /**
     * Codes for intUnitTemp; the height and weight codes below reuse 0 and 1, so a bare value such
     * as 1 means Fahrenheit, centimetres or kilograms depending only on which field holds it.
     */
    public static final int TEMP_C = 0;
    public static final int TEMP_F = 1;

    public static final int HEIGHT_FOOT = 0;
    public static final int HEIGHT_CM = 1;
    public static final int WEIGHT_LB = 0;
    public static final int WEIGHT_KG = 1;

    private int intUnitTemp = TEMP_C;//设置温度单位,参见TEMP_C，TEMP_F常量;
    private boolean isShowWeather =true;//是否显示天气信息
    private int weightUnit = WEIGHT_KG;//体重单位 kg
    private int heightUnit = HEIGHT_CM;//身高单位 cm

    public int getIntUnitTemp() {
        return intUnitTemp;
    }

    public void setIntUnitTemp(int intUnitTemp) {
        this.intUnitTemp = intUnitTemp;
    }

    public boolean isShowWeather() {
        return isShowWeather;
    }
    public void setShowWeather(boolean showWeather) {
        isShowWeather = showWeather;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    @Override
    public String toString() {
        return "DevUnitEntity{" +
                "intUnitTemp=" + intUnitTemp +
                ", isShowWeather=" + isShowWeather +
                ", weightUnit=" + weightUnit +
                ", heightUnit=" + heightUnit +
                '}';
    }
}
