/*
 * Helpers that turn weather and location data into something usable: a Celsius-to-Fahrenheit
 * conversion, title-bar weather display governed by the saved unit settings, and a city/district
 * lookup for district ids. loadCity fills two static maps from an asset JSON file and must run
 * before setDistrictId, which otherwise finds no id. Both methods normalise names the same way, by
 * dropping administrative suffixes, so keys built from location results match keys built from the
 * file.
 */
package com.yc.fit.bleModule.gpsLocation;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yc.fit.R;
import com.yc.fit.bleModule.entity.DevUnitEntity;
import com.yc.fit.netModule.entity.LocationEntity;
import com.yc.fit.netModule.entity.WeatherEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import npLog.nopointer.core.NpLog;

/**
 * 天气相关工具类
 */
public class WeatherUtils {

    /**
     * Key "city,district" after suffix stripping, value district id; for example 杭州市 with 西湖区 is
     * stored as "杭州,西湖".
     */
    private static HashMap<String, String> map = new HashMap<>();
    /**
     * Fallback from a stripped city name to the first district id seen for that city in file
     * order; later districts of the same city do not overwrite it.
     */
    private static HashMap<String, String> map2 = new HashMap<>();

    /**
     * Indexed by the numeric weather code; any code of 14 or above shows the icon at index 0.
     */
    private static int[] arrWeatherIcon = new int[14];

    static {
        arrWeatherIcon[0] = R.mipmap.ico_weather_0;
        arrWeatherIcon[1] = R.mipmap.ico_weather_2;
        arrWeatherIcon[2] = R.mipmap.ico_weather_8;
        arrWeatherIcon[3] = R.mipmap.ico_weather_9;
    }


    private WeatherUtils() {
    }

    /**
     * Result is truncated toward zero by intValue: 25 °C gives 77.0 → 77, 21 °C gives 69.8 → 69,
     * -1 °C gives 30.2 → 30.
     */
    public static int temperatureC2F(int degreeC) {
        Float f = degreeC * 1.80f + 32;
        return f.intValue();
    }

    //单位是摄氏度
    public static void showWeatherInfo(WeatherEntity weatherEntity, View layoutTopBarWeather, TextView topBarWeather, ImageView icoWeather) {
        if (layoutTopBarWeather == null || topBarWeather == null || icoWeather == null) {
            NpLog.log("温度相关的view 为空");
            return;
        }
        DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
        }
        // The whole weather area is hidden when weather display is off or the temperature or code
        // is missing.
        if (!devUnitEntity.isShowWeather() || weatherEntity == null || TextUtils.isEmpty(weatherEntity.getTemperature()) || TextUtils.isEmpty(weatherEntity.getWeatherCode())) {
            layoutTopBarWeather.setVisibility(View.INVISIBLE);
            return;
        }
        NpLog.log("天气数据:"+weatherEntity.toString());
        //标题栏的天气
        int weatherIndex = Integer.valueOf(weatherEntity.getWeatherCode());
        icoWeather.setImageResource(arrWeatherIcon[weatherIndex >= arrWeatherIcon.length ? 0 : weatherIndex]);

        // Left-to-right direction keeps the number and unit symbol in the same order in
        // right-to-left locales.
        topBarWeather.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // A temperature unit of 0 shows the stored Celsius value; any other value converts it to
        // Fahrenheit.
        if (devUnitEntity.getIntUnitTemp() == 0) {
            topBarWeather.setText(weatherEntity.getTemperature() + "℃");
        } else {
            topBarWeather.setText(temperatureC2F(Integer.valueOf(weatherEntity.getTemperature())) + "°F");
        }
    }

    /**
     * 初始化本地文件
     */
    public static void loadCity(Context context) {
        StringBuilder sb = new StringBuilder();

        AssetManager assets = context.getAssets();
        try (InputStream open = assets.open("city_simple.json");
             BufferedReader bf = new BufferedReader(new InputStreamReader(open))) {
            String line = null;
            // Lines are joined without separators before the text is parsed as one JSON array of
            // CitySimple.
            while ((line = bf.readLine())!=null){
                sb.append(line);
            }
            List<CitySimple> users = JSONObject.parseArray(sb.toString(), CitySimple.class);
            for (CitySimple citySimple : users) {
                String city = citySimple.getCity();
                String district = citySimple.getDistrict();
                if (city.endsWith("市") || city.endsWith("区")) {
                    city = city.substring(0,city.length() - 1);
                }
                // The length check keeps two-character districts whole, so a name like 东区 is not
                // cut down to a single character.
                if (district.length() > 2 && (district.endsWith("市") || district.endsWith("县") || district.endsWith("区"))) {
                    district =  district.substring(0,district.length() - 1);
                }
                map.put(city + "," + district, citySimple.getDistrict_id());
                if (!map2.containsKey(city)) {
                    map2.put(city,citySimple.getDistrict_id());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setDistrictId(LocationEntity locationEntity) {
        if (locationEntity == null || map == null) {
            return;
        }
        // With no district, the city name stands in, minus a trailing 市, so the later lookup still
        // has a district part.
        if (TextUtils.isEmpty(locationEntity.getDistrict())) {
            String city1 = locationEntity.getCity();
            if (city1.endsWith("市")) {
                locationEntity.setDistrict(city1.substring(0,city1.length() - 1));
            } else {
                locationEntity.setDistrict(city1);
            }
        }
        String city = locationEntity.getCity();
        String district = locationEntity.getDistrict();
        //去掉“回族”字样
        if (district.contains("回族")) {
            district = district.replace("回族","");
        }
        if (city.endsWith("市") || city.endsWith("区")) {
            city = city.substring(0,city.length() - 1);
        }
        if (district.length() > 2 && (district.endsWith("市") || district.endsWith("县") || district.endsWith("区"))) {
            district =  district.substring(0,district.length() - 1);
        }
        // Lookup order: the exact key, then the key with 区 appended, then with 市 appended, so 北京市
        // with 朝阳区 tries "北京,朝阳", "北京,朝阳区" and "北京,朝阳市" before falling back to the city.
        String key = city + "," + district;

        String districtId = map.get(key);
        if (TextUtils.isEmpty(districtId)) {
            districtId = map.get(key + "区");
        }
        if (TextUtils.isEmpty(districtId)) {
            districtId = map.get(key + "市");
        }

        if (TextUtils.isEmpty(districtId)) {
            NpLog.logAndSave("还是没有解析到districtId,在极端处理一次");
            districtId = map2.get(city);
        }
        NpLog.logAndSave("解析数据" + districtId);
        locationEntity.setDistrictId(districtId);
    }
}
