/*
 * Saves and loads the LocationPermission record under one fixed key through SaveObjectUtils.
 * clearAll writes null under that key rather than removing it.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.sharedpreferences.bean.LocationPermission;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:--是否同意了获取此权限，比如：获取店铺位置！
 */
public class SharePreferenceAgreeLocationPermission {


    /**
     * read and save both use this exact string, so values stored under any other key are not seen
     * here.
     */
    private static final String LOCATION_PERMISISON="cfg_location_permissions";

    public static void save(LocationPermission permission) {
        SaveObjectUtils.setObject(LOCATION_PERMISISON, permission);
    }


    public static void clearAll() {
        save(null);
    }

    public static LocationPermission read() {
        return SaveObjectUtils.getObject(LOCATION_PERMISISON, LocationPermission.class);
    }

}
