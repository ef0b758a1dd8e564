/* Stand-in for ycble's ycble.runchinaup.device.BleDevice: the bound band (name, MAC) as the app
 * saves it; Serializable, because SaveObjectUtils stores it with Java serialization. */
package ycble.runchinaup.device;

import java.io.Serializable;

public class BleDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + "}";
    }
}
