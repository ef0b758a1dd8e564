/* Stand-in for npble's npble.nopointer.device.BleDevice: one scan result (name, MAC, raw scan
 * record, RSSI). */
package npble.nopointer.device;

import npble.nopointer.util.BleUtil;

public class BleDevice {
    private final String name;
    private final String mac;
    private final byte[] scanBytes;
    private final int rssi;

    public BleDevice(String name, String mac, byte[] scanBytes, int rssi) {
        this.name = name;
        this.mac = mac;
        this.scanBytes = scanBytes;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** The raw advertising record as received. */
    public byte[] getScanBytes() {
        return scanBytes;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + ", rssi=" + rssi
                + ", scanBytes=" + BleUtil.byte2HexStr(scanBytes) + "}";
    }
}
