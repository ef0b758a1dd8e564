/*
 * Holds one battery reading from a device, made of a charge state and a power level, with plain
 * accessors and a toString for logging.
 */
package com.yc.fit.bleModule.bean;

//Device battery information class
public class DevBatteryBean {

    public final static int Normal = 0x00; //normal
    public final static int Charging = 0x01; //Charging

    /**
     * Meant to hold Normal or Charging, but the setter takes any int without checking.
     */
    private int batteryState = 0x00; //battery status
    /**
     * Stays at -1 until setDevBattery is called.
     */
    private int devBattery = -1; //current power

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public int getDevBattery() {
        return devBattery;
    }

    public void setDevBattery(int devBattery) {
        this.devBattery = devBattery;
    }

    @Override
    public String toString() {
        return new StringBuffer("DevBatteryBean{")
                .append("batteryState=")
                .append(batteryState)
                .append(", devBattery=")
                .append(devBattery)
                .append('}')
                .toString();
    }
}
