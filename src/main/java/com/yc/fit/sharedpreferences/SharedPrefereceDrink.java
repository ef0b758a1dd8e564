/*
 * Saves one DrinkWaterEntity under cfg_drink_water and reads it back with the same key and class.
 * clear stores null under that key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.DrinkWaterEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceDrink {

    private static final String CFG_DRINK_WATER="cfg_drink_water";

    public static void save(DrinkWaterEntity bleDevice) {
        SaveObjectUtils.setObject(CFG_DRINK_WATER, bleDevice);
    }


    public static void clear() {
        save(null);
    }

    public static DrinkWaterEntity read() {
        return SaveObjectUtils.getObject(CFG_DRINK_WATER, DrinkWaterEntity.class);
    }


}
