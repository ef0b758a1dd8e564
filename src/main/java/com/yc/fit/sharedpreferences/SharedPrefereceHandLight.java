/*
 * Stores a HandLightEntity under cfg_hand_light through SaveObjectUtils. read loads it as
 * HandLightEntity, and clear writes null under the same key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.HandLightEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceHandLight {
    private static final String CFG_HAND_LIGHT ="cfg_hand_light";

    public static void save(HandLightEntity handLightEntity) {
        SaveObjectUtils.setObject(CFG_HAND_LIGHT, handLightEntity);
    }


    public static void clear() {
        save(null);
    }

    public static HandLightEntity read() {
        return SaveObjectUtils.getObject(CFG_HAND_LIGHT, HandLightEntity.class);
    }
}
