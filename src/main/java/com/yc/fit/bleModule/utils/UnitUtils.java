/*
 * Float conversions between Celsius and Fahrenheit, centimetres and feet, and kilograms and
 * pounds; for example, tempC2F(100) gives 212 and tempF2C reverses it.
 */
package com.yc.fit.bleModule.utils;

public class UnitUtils {

    public static float tempC2F(float c) {
        return Float.valueOf(c * 1.8f + 32);
    }

    public static float cm2Foot(float cm) {
        return cm * 0.0328084f;
    }

    public static float kg2Lb(float kg) {
        return kg * 2.2046225f;
    }

    public static float lb2Kg(float lb) {
        return lb * 0.4535924f;
    }

    public static float tempF2C(float f) {
        return (f - 32) / 1.8f;
    }


}
