/*
 * Saves a LocationEntity under cfg_last_location and loads it back as LocationEntity. clear stores
 * null in place of the saved location.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.netModule.entity.LocationEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:保存定位的信息
 */
public class SharedPrefereceLocation {


    private static final String CFG_LAST_LOCATION="cfg_last_location";

    public static void save(LocationEntity locationEntity) {
        SaveObjectUtils.setObject(CFG_LAST_LOCATION, locationEntity);
    }


    public static void clear() {
        save(null);
    }

    public static LocationEntity read() {
        return SaveObjectUtils.getObject(CFG_LAST_LOCATION, LocationEntity.class);
    }

}
