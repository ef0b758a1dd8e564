package com.yc.fit.bleModule.syncData;

/**
 * Passed to onDataSyncFinish to say which kind of device data finished syncing.
 */
public enum DevDataType {
    STEP,       //步数
    SLEEP,      //睡眠数据
    HR,         //心率数据
    ALL_DAY_HR, //全天心率检测
    BLOOD,      //血压数据
    OX,         //血氧数据
    TARGET_STEP,//目标步数
    TRAIN,      //训练数据
}
