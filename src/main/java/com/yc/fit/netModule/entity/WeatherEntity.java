/*
 * Holds one weather report with every value kept as a string, and can nest further reports of the
 * same type in recentData. Most accessors pass values through unchanged. getTemperature and
 * getWeatherCode instead derive their results, rounding the temperature and grouping the raw code,
 * while toString shows the raw fields.
 */
package com.yc.fit.netModule.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class WeatherEntity implements Serializable {
    private String cityName;//当前城市名称
    private String maxTemperature;//	string	最高温,℃
    private String minTemperature;//		最低温,℃
    private String temperature;//		当前城市温度,℃
    private String wind;//		风力,
    private String windDirection;//	string	风向
    private String weather;// 		当前天气
    private String weatherCode;//	string	气象code

    /**
     * Starts as null, so callers must check it before iterating. toString leaves this list out.
     */
    private List<WeatherEntity> recentData = null;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;
    }

    public String getTemperature() {
        // An unset or empty temperature reads as "0" instead of null.
        if (TextUtils.isEmpty(temperature)) {
            return "0";
        }
        // Parses the text as a float and rounds half up to a whole number, e.g. "23.5" gives "24"
        // and "-2.7" gives "-3". Text that is not a number throws NumberFormatException.
        return Math.round(Float.valueOf(temperature)) + "";
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    /**
     * 将服务端的气象code归类为 0~3 的天气类别
     */
    public String getWeatherCode() {
        // A switch on a String needs the raw code to be set, since a null weatherCode throws
        // NullPointerException. For example, "7" falls in the group returning "2", while a code
        // with no case, such as "5", returns "0".
        switch (weatherCode) {
            case "0":
            case "2":
                return "1";
            case "4":
            case "6":
            case "7":
            case "8":
                return "2";
            case "9":
            case "10":
            case "11":
                return "3";
            default:
                return "0";
        }
    }

    @Override
    public String toString() {
        return "WeatherEntity{" +
                "cityName='" + cityName + '\'' +
                ", maxTemperature='" + maxTemperature + '\'' +
                ", minTemperature='" + minTemperature + '\'' +
                ", temperature='" + temperature + '\'' +
                ", wind='" + wind + '\'' +
                ", windDirection='" + windDirection + '\'' +
                ", weather='" + weather + '\'' +
                ", weatherCode='" + weatherCode + '\'' +
                '}';
    }

    public List<WeatherEntity> getRecentData() {
        return recentData;
    }

    public void setRecentData(List<WeatherEntity> recentData) {
        this.recentData = recentData;
    }
}
