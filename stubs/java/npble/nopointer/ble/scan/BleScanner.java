/* Stand-in for npble's npble.nopointer.ble.scan.BleScanner: the scanner singleton the app uses.
 * Bluetooth state comes from Android's BluetoothAdapter; the "air" it scans is the in-process one
 * (npble.nopointer.ble.standin.Air, where the stand-in band advertises), since Robolectric has no
 * radio. While scanning it reports every advertising device that passes the filter, about once a
 * second, to the registered listeners on the main thread. */
package npble.nopointer.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import npble.nopointer.ble.standin.Air;
import npble.nopointer.ble.standin.Peripheral;
import npble.nopointer.device.BleDevice;

public class BleScanner {
    /** onFailure code: Bluetooth is off. */
    public static final int ERROR_BLUETOOTH_OFF = 1;

    static final long FIRST_REPORT_MS = 300;
    static final long REPORT_INTERVAL_MS = 1000;
    /** Signal strength reported for in-process devices. */
    static final int RSSI = -50;

    private static final BleScanner instance = new BleScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    private BleDeviceFilter filter;
    private boolean scanning;

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    /** Whether Bluetooth is on. */
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBleDeviceFilter(BleDeviceFilter filter) {
        this.filter = filter;
    }

    public void registerScanListener(ScanListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterScanListener(ScanListener listener) {
        listeners.remove(listener);
    }

    public void startScan() {
        if (scanning) return;
        if (!isEnabled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ScanListener listener : listeners) listener.onFailure(ERROR_BLUETOOTH_OFF);
                }
            });
            return;
        }
        scanning = true;
        handler.postDelayed(report, FIRST_REPORT_MS);
    }

    public void stopScan() {
        scanning = false;
        handler.removeCallbacks(report);
    }

    private final Runnable report = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (!scanning) return;
            if (!isEnabled()) {
                stopScan();
                return;
            }
            for (Peripheral p : Air.all()) {
                if (!p.isAdvertising()) continue;
                BleDevice device = new BleDevice(p.getName(), p.getMac(), p.getScanRecord(), RSSI);
                BleDeviceFilter f = filter;
                if (f != null && !f.filter(device)) continue;
                for (ScanListener listener : listeners) listener.onScan(device);
            }
            handler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };
}
