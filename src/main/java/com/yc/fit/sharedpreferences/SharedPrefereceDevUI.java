/*
 * Persists a DevUISettingEntity under its own key, separate from the UIModeStyle kept by
 * SharedPrefereceDevUIStyle. read returns it as DevUISettingEntity, and clear writes null.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.activity.device.entity.DevUISettingEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:界面主题
 */
public class SharedPrefereceDevUI {

    private static final String DEVICE_UI_STYLE="devUiSettingEntity_new";

    public static void save(DevUISettingEntity devUISettingEntity) {
        SaveObjectUtils.setObject(DEVICE_UI_STYLE, devUISettingEntity);
    }


    public static void clear() {
        save(null);
    }

    public static DevUISettingEntity read() {
        return SaveObjectUtils.getObject(DEVICE_UI_STYLE, DevUISettingEntity.class);
    }

}
