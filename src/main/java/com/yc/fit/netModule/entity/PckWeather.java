/*
 * Serializable holder for two WeatherEntity reports, one for today and one for tomorrow, set and
 * read through plain accessors. toString prints both reports through WeatherEntity.toString.
 */
package com.yc.fit.netModule.entity;

import java.io.Serializable;

public class PckWeather implements Serializable {
    //今天的天气
    private WeatherEntity today;
    //明天的天气
    private WeatherEntity tomorrow;

    public WeatherEntity getToday() {
        return today;
    }

    public void setToday(WeatherEntity today) {
        this.today = today;
    }

    public WeatherEntity getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(WeatherEntity tomorrow) {
        this.tomorrow = tomorrow;
    }

    @Override
    public String toString() {
        return "PckWeather{" +
                "today=" + today +
                ", tomorrow=" + tomorrow +
                '}';
    }
}
