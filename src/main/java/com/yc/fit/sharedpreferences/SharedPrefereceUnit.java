/*
 * Stores a DevUnitEntity under cfg_local_unit through SaveObjectUtils and reads it back as
 * DevUnitEntity. clear writes null under the same key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.DevUnitEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:保存手机的单位
 */
public class SharedPrefereceUnit {

    private static final String CFG_LOCAL_UNIT="cfg_local_unit";

    public static void save(DevUnitEntity devUnitEntity) {
        SaveObjectUtils.setObject(CFG_LOCAL_UNIT, devUnitEntity);
    }


    public static void clear() {
        save(null);
    }

    public static DevUnitEntity read() {
        return SaveObjectUtils.getObject(CFG_LOCAL_UNIT, DevUnitEntity.class);
    }



}
