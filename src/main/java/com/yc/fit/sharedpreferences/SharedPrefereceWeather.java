/*
 * Saves the WeatherEntity under the key weather and loads it back with the same class. clear
 * stores null in its place.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.netModule.entity.WeatherEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceWeather {

    private static final String WEATHER="weather";

    public static void save(WeatherEntity weatherEntity) {
        SaveObjectUtils.setObject(WEATHER, weatherEntity);
    }


    public static void clear() {
        save(null);
    }

    public static WeatherEntity read() {
        return SaveObjectUtils.getObject(WEATHER, WeatherEntity.class);
    }
}
