/*
 * Lists the relative request paths for device-recorded health and activity data. Walks, sleep,
 * heart rate and blood pressure each have a list and an add path, training also has a delete path,
 * and two more paths bind and unbind the device.
 */
package com.yc.fit.netModule.cfg;

/**
 * FileDesciption: 设备数据
 */
public interface DevDataCfg {
    String walkList = "/task/walkList";

    String addWalk = "/task/addwalk";

    String sleepList = "/task/sleepList";

    String addSleep = "/task/addSleep";

    String getTrainList = "/task/trainList";

    String addTrainData = "/task/addTrain";

    String delTrain = "/task/delTrain";

    String heartRateList = "/body/heartRateList";

    String addHeartRate = "/body/addHeartRate";

    String bloodPressureList = "/body/bloodPressureList";

    String addBloodPressure = "/body/addBloodPressure";

    String bindDevice = "/system/BindDevice";//绑定设备

    String unbindDevice = "/system/cancelDevice";//解绑设备

}
