/* Part of the npble stand-in (not an npble API): the in-process "air". Peripherals register here;
 * the scanner lists them, the connection and the OTA helper find them by MAC. */
package npble.nopointer.ble.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Air {
    private static final List<Peripheral> peripherals = new CopyOnWriteArrayList<>();

    private Air() {
    }

    public static void register(Peripheral peripheral) {
        if (!peripherals.contains(peripheral)) peripherals.add(peripheral);
    }

    public static void unregister(Peripheral peripheral) {
        peripherals.remove(peripheral);
    }

    /** The registered peripheral with this MAC (case-insensitive), or null. */
    public static Peripheral find(String mac) {
        if (mac == null) return null;
        for (Peripheral p : peripherals) {
            if (mac.equalsIgnoreCase(p.getMac())) return p;
        }
        return null;
    }

    public static List<Peripheral> all() {
        return new ArrayList<>(peripherals);
    }
}
