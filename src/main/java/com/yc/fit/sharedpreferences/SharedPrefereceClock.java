/*
 * Stores the alarm list under one key through SaveObjectUtils and writes a log entry on each clear
 * and each read.
 */
package com.yc.fit.sharedpreferences;

import com.google.gson.Gson;
import com.yc.fit.bleModule.entity.DevClockEntity;

import java.util.List;

import npLog.nopointer.core.NpLog;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:setting里面的列表闹钟
 */
public class SharedPrefereceClock {
    private static final String CFG_CLOCK_LIST="cfg_clock_list";

    public static void save(List<DevClockEntity> clockEntityList) {
        SaveObjectUtils.setObject(CFG_CLOCK_LIST, clockEntityList);
    }

    public static void clear() {
        save(null);
        NpLog.logAndSave("清空闹钟");
    }
    public static List<DevClockEntity> read() {
        // getObject is given only the element class DevClockEntity, and its result is cast to a
        // raw List before being returned.
        List<DevClockEntity> clockEntityList=(List) SaveObjectUtils.getObject(CFG_CLOCK_LIST, DevClockEntity.class);

        // Gson renders a null list as the text null, so the log line is written even when nothing
        // is stored.
        NpLog.logAndSave("读取本地的闹钟是:"+new Gson().toJson(clockEntityList));
        return clockEntityList;
    }

}
