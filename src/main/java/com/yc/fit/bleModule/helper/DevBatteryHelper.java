/*
 * Holds the latest device battery reading in a process-wide singleton and pushes each new reading
 * to registered listeners. setDevBattery stores the bean before calling any callback, so a
 * callback that calls getDevBattery sees the new value. Listeners live in a HashSet, so the same
 * object registered twice is notified once.
 */
package com.yc.fit.bleModule.helper;

import com.yc.fit.bleModule.bean.DevBatteryBean;

import java.util.HashSet;

/**
 * 设备电池帮助类
 */

public class DevBatteryHelper {
    private static final DevBatteryHelper ourInstance = new DevBatteryHelper();

    public static DevBatteryHelper getInstance() {
        return ourInstance;
    }

    private DevBatteryBean devBattery;
    private HashSet<DevBatteryCallback> callbackHashSet = null;

    private DevBatteryHelper() {
        if (null == callbackHashSet) {
            callbackHashSet = new HashSet<>();
        }
    }

    public DevBatteryBean getDevBattery() {
        return devBattery;
    }

    public void setDevBattery(DevBatteryBean devBattery) {
        this.devBattery = devBattery;
        for (DevBatteryCallback callback : callbackHashSet) {
            callback.onGetBattery(this.devBattery);
        }
    }

    public void registerCallback(DevBatteryCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(DevBatteryCallback callback) {
        callbackHashSet.remove(callback);
    }

    /**
     * 设备电量是否低电(<5%)
     */
    public static boolean isLowBattery5() {
        DevBatteryBean devBattery = getInstance().getDevBattery();
        if (devBattery == null) {
            // With no reading yet, the battery counts as low.
            return true;
        }
        // For example, a level of 4 returns true and a level of 5 returns false.
        return devBattery.getDevBattery() < 5;
    }

    /**
     * 设备电池的回调
     */
    public interface DevBatteryCallback {
        void onGetBattery(DevBatteryBean bean);
    }

}
