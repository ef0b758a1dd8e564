/*
 * Caches the last device info entity it receives and passes it to registered listeners through a
 * singleton. notifyDeviceInfo stores the entity, logs it as JSON via Gson, and then calls each
 * callback synchronously with that same object. getDevInfoEntity returns null until the first
 * notification.
 */
package com.yc.fit.bleModule.helper;

import com.google.gson.Gson;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;

import java.util.HashSet;

import npLog.nopointer.core.NpLog;

public class DevFunctionHelper {
    private static DevFunctionHelper instance = new DevFunctionHelper();

    private DevInfoEntity devInfoEntity;

    private DevFunctionHelper() {
        devInfoEntity = null;
        deviceInfoCallbackHashSet = new HashSet<>();
    }

    public static DevFunctionHelper getInstance() {
        return instance;
    }

    public DevInfoEntity getDevInfoEntity() {
        return devInfoEntity;
    }


    private HashSet<DeviceInfoCallback> deviceInfoCallbackHashSet;

    public interface DeviceInfoCallback {
        void onGetDeviceInfo(DevInfoEntity devInfoEntity);
    }

    public void registerCallback(DeviceInfoCallback callback) {
        if (null == deviceInfoCallbackHashSet) {
            return;
        }
        // The contains check only skips a re-add, since a HashSet already ignores duplicates.
        if (!deviceInfoCallbackHashSet.contains(callback)) {
            deviceInfoCallbackHashSet.add(callback);
        }
    }

    public void unRegisterCallback(DeviceInfoCallback callback) {
        if (deviceInfoCallbackHashSet.contains(callback)) {
            deviceInfoCallbackHashSet.remove(callback);
        }
    }

    public void notifyDeviceInfo(DevInfoEntity devInfoEntity) {
        // The entity is stored before callbacks run, so any callback that reads getDevInfoEntity
        // gets the new entity.
        this.devInfoEntity = devInfoEntity;
        NpLog.logAndSave("设备信息:" + new Gson().toJson(devInfoEntity));
        for (DeviceInfoCallback callback : deviceInfoCallbackHashSet) {
            callback.onGetDeviceInfo(devInfoEntity);
        }
    }
}
