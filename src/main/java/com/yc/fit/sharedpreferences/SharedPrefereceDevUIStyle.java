/*
 * Persists a UIModeStyle under the key device_ui_style, separate from the DevUISettingEntity
 * store. clear overwrites it with null, and read loads it as UIModeStyle.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.imageTransport.UIModeStyle;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:界面主题
 */
public class SharedPrefereceDevUIStyle {

    private static final String DEVICE_UI_STYLE="device_ui_style";

    public static void save(UIModeStyle uiModeStyle) {
        SaveObjectUtils.setObject(DEVICE_UI_STYLE, uiModeStyle);
    }


    public static void clear() {
        save(null);
    }

    public static UIModeStyle read() {
        return SaveObjectUtils.getObject(DEVICE_UI_STYLE, UIModeStyle.class);
    }

}
