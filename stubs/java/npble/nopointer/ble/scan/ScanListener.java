/* Stand-in for npble's npble.nopointer.ble.scan.ScanListener: scan results (main thread). */
package npble.nopointer.ble.scan;

import npble.nopointer.device.BleDevice;

public interface ScanListener<T extends BleDevice> {
    void onScan(T device);

    void onFailure(int errorCode);
}
