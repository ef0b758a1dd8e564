/*
 * Keeps a BleDevice under the key device through SaveObjectUtils. clear writes null there, and
 * read loads the stored value as a BleDevice.
 */
package com.yc.fit.sharedpreferences;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

import ycble.runchinaup.device.BleDevice;

/**
 * Describe:保存上次连接上的设备
 */
public class SharedPrefereceDevice {

    private static final String LAST_DEVICE="device";

    public static void save(BleDevice bleDevice) {
        SaveObjectUtils.setObject(LAST_DEVICE, bleDevice);
    }


    public static void clear() {
        save(null);
    }

    public static BleDevice read() {
        return SaveObjectUtils.getObject(LAST_DEVICE, BleDevice.class);
    }


}
