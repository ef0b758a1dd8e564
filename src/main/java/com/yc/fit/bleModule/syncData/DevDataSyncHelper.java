package com.yc.fit.bleModule.syncData;

import java.util.HashSet;

import npLog.nopointer.core.NpLog;

public class DevDataSyncHelper {
    private DevDataSyncHelper() {

    }

    private static final DevDataSyncHelper ourInstance = new DevDataSyncHelper();

    public static DevDataSyncHelper getInstance() {
        return ourInstance;
    }

    public HashSet<DevDataSyncCallback> callbackHashSet = new HashSet<>();

    public void registerCallback(DevDataSyncCallback callback) {
        if (!callbackHashSet.contains(callback)) {
            callbackHashSet.add(callback);
        }
    }

    public void unRegisterCallback(DevDataSyncCallback callback) {
        if (callbackHashSet.contains(callback)) {
            callbackHashSet.remove(callback);
        }

    }

    public void notifyDevDataSyncFinish(DevDataType type) {
        NpLog.log("notifyDataSyncFinish==>" + type);
        // Iteration order is not defined. A callback may register or unregister inside
        // onDataSyncFinish, so the loop runs over a copy of the set.
        for (DevDataSyncCallback callback : new HashSet<>(callbackHashSet)) {
            callback.onDataSyncFinish(type);
        }
    }

    /**
     * 设备的每一份数据的回调
     */
    public interface DevDataSyncCallback {
        void onDataSyncFinish(DevDataType type);
    }
}
