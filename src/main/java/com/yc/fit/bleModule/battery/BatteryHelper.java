/*
 * Holds one process-wide set of battery listeners and forwards every battery report to each of
 * them. Registration skips a callback already in the set, and free() empties it while the helper
 * stays usable. Callbacks run on the thread that calls notifyBatteryInfo.
 */
package com.yc.fit.bleModule.battery;

import java.util.HashSet;

public class BatteryHelper {

    private HashSet<BatteryCallback> batteryCallbackHashSet;

    private static BatteryHelper batteryHelper = new BatteryHelper();

    private BatteryHelper() {
        batteryCallbackHashSet = new HashSet<>();
    }

    /**
     * Removes all listeners; later registrations still work because the set is kept.
     */
    public void free() {
        if (batteryCallbackHashSet != null) {
            batteryCallbackHashSet.clear();
        }
    }

    public static BatteryHelper getBatteryHelper() {
        return batteryHelper;
    }

    /**
     * 注册电池回调，监听电量和充电状态，防止重复登记
     */
    public void registerCallback(BatteryCallback batteryCallback) {
        if (batteryCallbackHashSet == null) {
            return;
        }
        if (!batteryCallbackHashSet.contains(batteryCallback)) {
            batteryCallbackHashSet.add(batteryCallback);
        }
    }

    /**
     * 注销电池回调
     */
    public void unRgisterCallback(BatteryCallback batteryCallback) {
        if (batteryCallbackHashSet.contains(batteryCallback)) {
            batteryCallbackHashSet.remove(batteryCallback);
        }
    }

    /***
     * 通知电量信息
     */
    public void notifyBatteryInfo(DevBatteryInfo batteryInfo) {
        // Order is the HashSet's unspecified order; the set must not change inside a callback,
        // since its iterator fails on concurrent modification.
        for (BatteryCallback batteryCallback : batteryCallbackHashSet) {
            batteryCallback.onGetBatteryInfo(batteryInfo);
        }
    }

    public interface BatteryCallback {
        void onGetBatteryInfo(DevBatteryInfo batteryInfo);
    }

}
