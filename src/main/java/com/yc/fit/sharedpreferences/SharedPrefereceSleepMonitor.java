/*
 * Saves a SleepMonitorEntity under sleep_monitor through SaveObjectUtils and loads it back as
 * SleepMonitorEntity. clear stores null under that key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.SleepMonitorEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:保存睡眠监测设置
 */
public class SharedPrefereceSleepMonitor {

    private static final String SLEEP_MONITOR="sleep_monitor";

    public static void save(SleepMonitorEntity bleDevice) {
        SaveObjectUtils.setObject(SLEEP_MONITOR, bleDevice);
    }


    public static void clear() {
        save(null);
    }

    public static SleepMonitorEntity read() {
        return SaveObjectUtils.getObject(SLEEP_MONITOR, SleepMonitorEntity.class);
    }


}
