/*
 * Holds one place as six text fields, from country down to district and its id, plus latitude and
 * longitude as doubles. It has only plain accessors and no checks. Being Serializable, the whole
 * object can be put in an Intent or written out in one piece.
 */
package com.yc.fit.netModule.entity;

import java.io.Serializable;

/**
 * 定位信息: where the phone is, sent to the weather call as JSON (parameter "localtion") and kept
 * in the preferences. districtId is looked up from the city list (WeatherUtils.setDistrictId).
 */
public class LocationEntity implements Serializable {
    /**
     * Each text field stays null until it is set. Nothing here trims, validates or normalises the
     * names.
     */
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String districtId;
    /**
     * lat and lon default to 0.0 when never set. That is a real coordinate, so an unset pair
     * cannot be told apart from a genuine zero position by its value alone.
     */
    private double lat;
    private double lon;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
