/* Stand-in for npble's npble.nopointer.ble.scan.BleDeviceFilter: decides which scanned devices are
 * reported. */
package npble.nopointer.ble.scan;

import npble.nopointer.device.BleDevice;

public abstract class BleDeviceFilter<T extends BleDevice> {
    public abstract boolean filter(T device);
}
