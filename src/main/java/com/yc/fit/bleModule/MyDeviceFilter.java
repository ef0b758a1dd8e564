/*
 * Scan filter that accepts BLE devices whose scan record, as a hex string, is longer than 32
 * characters and contains FF0A00. It also records whether filter has run.
 */
package com.yc.fit.bleModule;

import npble.nopointer.ble.scan.BleDeviceFilter;
import npble.nopointer.device.BleDevice;
import npble.nopointer.util.BleUtil;

public class MyDeviceFilter extends BleDeviceFilter<BleDevice> {

    public boolean isScanDevice() {
        return isScanDevice;
    }

    public static final String filterStr="FF0A00";
    private static MyDeviceFilter instance=new MyDeviceFilter();
    private static boolean isScanDevice;
    private MyDeviceFilter() {
    }

    public static MyDeviceFilter getInstance(){
        // Getting the instance clears the flag, so isScanDevice shows whether filter ran since the
        // last getInstance call.
        isScanDevice=false;
        return instance;
    }

    @Override
    public synchronized boolean filter(BleDevice bleDevice) {
        // The flag is set before the null checks, so it also records calls that pass a null
        // device.
        isScanDevice=true;
        if (bleDevice==null){
            return false;
        }

        byte[] scanBytes = bleDevice.getScanBytes();
        if (scanBytes==null){
            return false;
        }

        String manufacturerHexStr = BleUtil.byte2HexStr(bleDevice.getScanBytes());
        if (manufacturerHexStr.length()>32){
            if (manufacturerHexStr.contains(filterStr)){
                return true;
            }
        }
        return false;
    }
}
