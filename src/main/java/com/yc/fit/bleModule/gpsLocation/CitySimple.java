package com.yc.fit.bleModule.gpsLocation;

/**
 * One row of assets/city_simple.json (parsed by fastjson): city, district and the district id
 * that the weather lookup uses.
 */
public class CitySimple {
    private String city;
    private String district;
    private String district_id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }
}
