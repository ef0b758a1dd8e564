/*
 * Serializable battery report, holding charging state and level, that BatteryHelper passes to its
 * listeners. The level stays -1 and the state Normal until the setters change them.
 */
package com.yc.fit.bleModule.battery;

import java.io.Serializable;

public class DevBatteryInfo implements Serializable {
    private BatteryState batteryState;
    private int intBattery;

    /**
     * Defaults stand until a setter runs: Normal state, level -1.
     */
    public DevBatteryInfo() {
        this.batteryState=BatteryState.Normal;
        this.intBattery=-1;
    }

    public BatteryState getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(BatteryState batteryState) {
        this.batteryState = batteryState;
    }

    public int getIntBattery() {
        return intBattery;
    }

    public void setIntBattery(int intBattery) {
        this.intBattery = intBattery;
    }

    @Override
    public String toString() {
        return "DevBatteryInfo{" +
                "batteryState=" + batteryState +
                ", intBattery=" + intBattery +
                '}';
    }
}
