/*
 * Keeps one LongSitEntity under cfg_long_sit. save writes it, clear writes null, and read loads it
 * back as LongSitEntity.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.LongSitEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLongSit {
    private static final String CFG_LONG_SIT ="cfg_long_sit";

    public static void save(LongSitEntity longSitEntity) {
        SaveObjectUtils.setObject(CFG_LONG_SIT, longSitEntity);
    }


    public static void clear() {
        save(null);
    }

    public static LongSitEntity read() {
        return SaveObjectUtils.getObject(CFG_LONG_SIT, LongSitEntity.class);
    }
}
