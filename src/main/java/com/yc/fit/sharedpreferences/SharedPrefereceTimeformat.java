/*
 * Keeps one TimeformatEntity under the key time_format. save writes it, clear writes null, and
 * read loads it as TimeformatEntity.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.TimeformatEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:保存时间格式设置
 */
public class SharedPrefereceTimeformat {

    private static final String TIMEFORAMT="time_format";

    public static void save(TimeformatEntity timeformatEntity) {
        SaveObjectUtils.setObject(TIMEFORAMT, timeformatEntity);
    }


    public static void clear() {
        save(null);
    }

    public static TimeformatEntity read() {
        return SaveObjectUtils.getObject(TIMEFORAMT, TimeformatEntity.class);
    }


}
