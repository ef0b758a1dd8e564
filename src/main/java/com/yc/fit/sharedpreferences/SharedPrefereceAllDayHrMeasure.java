/*
 * Keeps one AllDayMeasureHrEntity in SaveObjectUtils storage under a fixed key. clear stores null
 * there, and read turns the stored value back into an AllDayMeasureHrEntity.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.AllDayMeasureHrEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:保存测量心率的开关
 */
public class SharedPrefereceAllDayHrMeasure {
    private static final String ALL_DAY_HR_MEASURE  ="allday_hr_measure";

    public static void save(AllDayMeasureHrEntity audioNameEntity) {
        SaveObjectUtils.setObject(ALL_DAY_HR_MEASURE, audioNameEntity);
    }


    public static void clear() {
        save(null);
    }

    public static AllDayMeasureHrEntity read() {
        return SaveObjectUtils.getObject(ALL_DAY_HR_MEASURE, AllDayMeasureHrEntity.class);
    }



}
