/*
 * Holds one process-wide set of device-info listeners and hands every device-info report to each
 * of them. Registration skips a callback already in the set; unRegisterCallback removes it.
 * notifyDeviceInfo logs the report as JSON first, then calls each listener on the caller's thread.
 * Unlike the battery helper, there is no method to clear all listeners at once.
 */
package com.yc.fit.bleModule.deviceInfo;

import com.google.gson.Gson;

import java.util.HashSet;

import ycble.runchinaup.log.ycBleLog;

public class DeviceInfoHelper {
    private HashSet<DeviceInfoCallback> deviceInfoCallbackHashSet;
    private static DeviceInfoHelper instance = new DeviceInfoHelper();

    private DeviceInfoHelper() {
        deviceInfoCallbackHashSet = new HashSet<>();
    }

    public static DeviceInfoHelper getInstance() {
        return instance;
    }

    public void registerCallback(DeviceInfoCallback deviceInfoCallback) {
        if (deviceInfoCallbackHashSet == null) {
            return;
        }
        if (!deviceInfoCallbackHashSet.contains(deviceInfoCallback)) {
            deviceInfoCallbackHashSet.add(deviceInfoCallback);
        }
    }

    public void unRegisterCallback(DeviceInfoCallback deviceInfoCallback) {
        if (deviceInfoCallbackHashSet.contains(deviceInfoCallback)) {
            deviceInfoCallbackHashSet.remove(deviceInfoCallback);
        }
    }

    public void notifyDeviceInfo(DevInfoEntity devInfo) {
        // Serializes the whole entity with Gson on every call, logged at error level.
        ycBleLog.e("设备信息:"+new Gson().toJson(devInfo));
        // The set must not change inside a callback, since HashSet's iterator fails on concurrent
        // modification.
        for (DeviceInfoCallback deviceInfoCallback : deviceInfoCallbackHashSet) {
            deviceInfoCallback.onGetDeviceInfo(devInfo);
        }
    }

    public interface DeviceInfoCallback {
        /**
         * 获取到设备信息时回调
         */
        void onGetDeviceInfo(DevInfoEntity devInfo);
    }
}
