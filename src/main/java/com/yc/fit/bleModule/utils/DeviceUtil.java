/*
 * Reads the paired band saved in SharedPrefereceDevice. A device counts as existing only when a
 * record is stored and its MAC is non-empty, while myDevice may return null.
 */
package com.yc.fit.bleModule.utils;

import android.text.TextUtils;

import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import ycble.runchinaup.device.BleDevice;

public class DeviceUtil {
    public static boolean isExistDevice() {
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if(bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())){
            return true;
        }
        return false;
    }

    public static BleDevice myDevice() {
        return SharedPrefereceDevice.read();
    }
}
