/*
 * Charging state of a battery, each constant holding a code: Charging 1, Normal 0.
 */
package com.yc.fit.bleModule.battery;

public enum BatteryState {
    Charging(1),
    Normal(0);

    private int state;

    BatteryState(int state) {
        this.state = state;
    }
}
