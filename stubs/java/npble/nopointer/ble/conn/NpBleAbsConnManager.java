/* Stand-in for npble's npble.nopointer.ble.conn.NpBleAbsConnManager (the base of the app's
 * NpBleManager): connection states and NpBleConnCallback, the task queue run after connecting,
 * writes with / without callbacks, multi-packet writes reporting to Nordic's WriteProgressCallback,
 * notifications, and the hooks the app overrides. Written from its callers.
 *
 * Transport: Robolectric has no radio, so instead of Android GATT this talks to a peripheral
 * registered in npble.nopointer.ble.standin.Air (the stand-in band), in-process. Every callback
 * to the app (states, hooks, write results, notifications) arrives on the main looper, posted,
 * as a real stack's would. */
package npble.nopointer.ble.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.callback.WriteProgressCallback;

import npble.nopointer.ble.standin.Air;
import npble.nopointer.ble.standin.Link;
import npble.nopointer.ble.standin.Peripheral;
import npble.nopointer.exception.NpBleUUIDNullException;
import npble.nopointer.util.BleUtil;

public abstract class NpBleAbsConnManager {
    private static final String TAG = "NpBleConn";

    /** Error code of a write attempted while not connected. */
    public static final int ERROR_NOT_CONNECTED = -1;
    /** Error code of a write the device refused. */
    public static final int ERROR_WRITE_REFUSED = -2;

    /** How long a connect keeps looking for a device that is not in range. */
    static final long CONNECT_TIMEOUT_MS = 10_000;
    static final long SEARCH_INTERVAL_MS = 500;
    /** Payload of one packet at the default MTU (23 - 3). */
    static final int PACKET_SIZE = 20;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<NpBleConnCallback> connCallbacks = new CopyOnWriteArrayList<>();
    private final LinkedList<NpBleTask> tasks = new LinkedList<>();
    private final Set<UUID> notificationCallbacks = new HashSet<>();
    private final Set<UUID> enabledNotifications = new HashSet<>();

    private UUID mustUUID;
    private String repeatChartUUID;
    private int repeatChartIndex;
    private int connectionPriority;

    private volatile NpBleConnState connState = NpBleConnState.HANDDISCONN;
    private volatile boolean linked = false;
    /** Bumped on every connect / disconnect, so late runnables of an old link do nothing. */
    private volatile int generation = 0;
    private String mac;
    private Peripheral peripheral;
    /** True from service discovery until the queue filled by loadCfg has run empty. */
    private boolean afterConnTasks = false;
    private BluetoothGatt gatt;

    public NpBleAbsConnManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    // ------------------------------------------------------------------ hooks

    /** After service discovery and the must-UUID check: enable notifications, queue the tasks. */
    protected abstract void loadCfg();

    protected abstract void onDataReceive(byte[] data, UUID uuid);

    protected void onBleDeviceConnected() {
        log(Log.INFO, "device connected: " + mac);
    }

    /** Bluetooth was switched on. */
    public void onBleOpen() {
        log(Log.INFO, "bluetooth on");
    }

    /** The link failed or dropped without disConnectDevice(). */
    protected void onConnException() {
    }

    /** The queue filled after connecting has run empty. */
    protected void onFinishTaskAfterConn() {
    }

    protected void onBeforeWriteData(UUID uuid, byte[] data) {
    }

    protected void onDataWriteSuccess(UUID uuid, byte[] data) {
    }

    protected void onDataWriteFail(UUID uuid, byte[] data, int errorCode) {
    }

    public void log(int level, String msg) {
        Log.println(level, TAG, String.valueOf(msg));
    }

    // ------------------------------------------------------------------ settings and state

    public Context getContext() {
        return context;
    }

    /** The characteristic the device must have; without it the link is dropped after discovery. */
    public void setMustUUID(UUID uuid) {
        mustUUID = uuid;
    }

    /**
     * Which instance to use of a characteristic that a device lists more than once. The stand-in
     * band lists each characteristic once, so the setting is only kept.
     */
    public void setRepeatChartUUID(String uuid, int index) {
        repeatChartUUID = uuid;
        repeatChartIndex = index;
    }

    public NpBleConnState getBleConnState() {
        return connState;
    }

    public boolean isConnected() {
        return linked;
    }

    public boolean isConnectIng() {
        return connState == NpBleConnState.CONNECTING || connState == NpBleConnState.SEARCH_ING;
    }

    public void registerConnCallback(NpBleConnCallback callback) {
        if (callback != null && !connCallbacks.contains(callback)) connCallbacks.add(callback);
    }

    public void unRegisterConnCallback(NpBleConnCallback callback) {
        connCallbacks.remove(callback);
    }

    private void setState(final NpBleConnState state) {
        if (connState == state) return;
        connState = state;
        log(Log.INFO, "state " + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NpBleConnCallback callback : connCallbacks) {
                    callback.onConnState(state);
                }
            }
        });
    }

    // ------------------------------------------------------------------ connect / disconnect

    public void connDevice(String mac) {
        if (mac == null) return;
        if (linked && mac.equalsIgnoreCase(this.mac)) return;
        if (linked) teardown();
        this.mac = mac;
        final int gen = ++generation;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            log(Log.INFO, "bluetooth is off, cannot connect " + mac);
            setState(NpBleConnState.CONNEXCEPTION);
            return;
        }
        setState(Air.find(mac) != null ? NpBleConnState.CONNECTING : NpBleConnState.SEARCH_ING);
        final long deadline = SystemClock.uptimeMillis() + CONNECT_TIMEOUT_MS;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) return;
                Peripheral found = Air.find(NpBleAbsConnManager.this.mac);
                if (found == null) {
                    if (SystemClock.uptimeMillis() >= deadline) {
                        log(Log.INFO, "device not found: " + NpBleAbsConnManager.this.mac);
                        setState(NpBleConnState.CONNEXCEPTION);
                        onConnException();
                    } else {
                        mainHandler.postDelayed(this, SEARCH_INTERVAL_MS);
                    }
                    return;
                }
                setState(NpBleConnState.CONNECTING);
                linkUp(gen, found);
            }
        });
    }

    private void linkUp(int gen, Peripheral found) {
        peripheral = found;
        linked = true;
        synchronized (tasks) {
            tasks.clear();
        }
        notificationCallbacks.clear();
        enabledNotifications.clear();
        found.onConnected(new PeripheralLink(gen));
        // service discovery: the device must hold the must-UUID
        if (mustUUID != null && !found.hasCharacteristic(null, mustUUID)) {
            log(Log.INFO, "must UUID missing on " + mac + ": " + mustUUID);
            linkLost(gen);
            return;
        }
        afterConnTasks = true;
        loadCfg();
        if (gen != generation || !linked) return;
        setState(NpBleConnState.CONNECTED);
        onBleDeviceConnected();
        if (gen == generation && linked) nextTask();
    }

    /** The link went away without being asked to. */
    private void linkLost(int gen) {
        if (gen != generation || !linked) return;
        generation++;
        teardown();
        setState(NpBleConnState.CONNEXCEPTION);
        onConnException();
    }

    private void teardown() {
        Peripheral old = peripheral;
        linked = false;
        peripheral = null;
        afterConnTasks = false;
        synchronized (tasks) {
            tasks.clear();
        }
        if (gatt != null) {
            try {
                gatt.close();
            } catch (Exception ignored) {
            }
            gatt = null;
        }
        if (old != null) old.onDisconnected();
    }

    /** Disconnects by hand: state HANDDISCONN, no onConnException. */
    public void disConnectDevice() {
        generation++;
        if (linked) teardown();
        setState(NpBleConnState.HANDDISCONN);
    }

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (state == BluetoothAdapter.STATE_ON) {
                onBleOpen();
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                if (linked) {
                    linkLost(generation);
                } else if (isConnectIng()) {
                    generation++;
                    setState(NpBleConnState.CONNEXCEPTION);
                }
            }
        }
    };

    // ------------------------------------------------------------------ task queue

    protected NpBleTask createWriteTaskWithOutResp(UUID service, UUID characteristic, byte[] data) throws NpBleUUIDNullException {
        checkUUID(service, characteristic);
        return new NpBleTask(service, characteristic, data);
    }

    protected void addTask(NpBleTask task) {
        if (task == null) return;
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Runs the next queued task; when the queue filled after connecting runs empty, onFinishTaskAfterConn. */
    protected void nextTask() {
        if (!linked) return;
        NpBleTask task;
        synchronized (tasks) {
            task = tasks.poll();
        }
        if (task == null) {
            if (afterConnTasks) {
                afterConnTasks = false;
                onFinishTaskAfterConn();
            }
            return;
        }
        try {
            writeCharacteristicWithOutResponse(task.service, task.characteristic, task.data);
        } catch (NpBleUUIDNullException e) {
            log(Log.WARN, e.getMessage());
            nextTask();
        }
    }

    // ------------------------------------------------------------------ writes

    /** Write without response: onBeforeWriteData now, then onDataWriteSuccess / onDataWriteFail. */
    public void writeCharacteristicWithOutResponse(UUID service, UUID characteristic, byte[] data) throws NpBleUUIDNullException {
        write(service, characteristic, data, true);
    }

    /** Write without response and without any before / done callbacks (image batches). */
    public void writeCharacteristicWithOutResponseWithOutCallback(UUID service, UUID characteristic, byte[] data) throws NpBleUUIDNullException {
        write(service, characteristic, data, false);
    }

    private void write(final UUID service, final UUID characteristic, byte[] data, final boolean callbacks) throws NpBleUUIDNullException {
        checkUUID(service, characteristic);
        final byte[] value = data == null ? new byte[0] : data.clone();
        if (!linked) {
            log(Log.INFO, "not connected, write dropped: " + BleUtil.byte2HexStr(value));
            if (callbacks) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDataWriteFail(characteristic, value, ERROR_NOT_CONNECTED);
                    }
                });
            }
            return;
        }
        if (callbacks) onBeforeWriteData(characteristic, value);
        final int gen = generation;
        final Peripheral target = peripheral;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || !linked) {
                    if (callbacks) onDataWriteFail(characteristic, value, ERROR_NOT_CONNECTED);
                    return;
                }
                boolean accepted = target.onWrite(service, characteristic, value.clone());
                if (!callbacks) return;
                if (accepted) {
                    onDataWriteSuccess(characteristic, value);
                } else {
                    onDataWriteFail(characteristic, value, ERROR_WRITE_REFUSED);
                }
            }
        });
    }

    /**
     * Sends data[offset, offset + length) in packets of 20 bytes when enqueued, reporting each sent
     * packet to the callback (no before / done hooks on this path). Building the request sends
     * nothing.
     */
    public NpBleRequest writeCharacteristicWithMostPack(final UUID service, final UUID characteristic, final byte[] data,
                                                        final int offset, final int length,
                                                        final WriteProgressCallback callback) throws NpBleUUIDNullException {
        checkUUID(service, characteristic);
        final byte[] copy = data == null ? new byte[0] : data.clone();
        return new NpBleRequest(new Runnable() {
            @Override
            public void run() {
                sendPackets(service, characteristic, copy, offset, length, callback);
            }
        });
    }

    private void sendPackets(final UUID service, final UUID characteristic, byte[] data, int offset, int length,
                             final WriteProgressCallback callback) {
        if (!linked) {
            log(Log.INFO, "not connected, packets dropped");
            return;
        }
        int from = Math.max(0, Math.min(offset, data.length));
        int to = Math.max(from, Math.min(data.length, from + Math.max(0, length)));
        final int gen = generation;
        final Peripheral target = peripheral;
        final BluetoothDevice device = bluetoothDevice();
        int index = 0;
        for (int start = from; start < to; start += PACKET_SIZE, index++) {
            final byte[] packet = Arrays.copyOfRange(data, start, Math.min(to, start + PACKET_SIZE));
            final int packetIndex = index;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || !linked) return;
                    target.onWrite(service, characteristic, packet.clone());
                    if (callback != null) callback.onPacketSent(device, packet, packetIndex);
                }
            });
        }
    }

    // ------------------------------------------------------------------ notifications

    public void setNotificationCallback(UUID service, UUID characteristic) throws NpBleUUIDNullException {
        checkUUID(service, characteristic);
        notificationCallbacks.add(characteristic);
    }

    public void enableNotifications(UUID service, UUID characteristic) throws NpBleUUIDNullException {
        checkUUID(service, characteristic);
        enabledNotifications.add(characteristic);
    }

    private class PeripheralLink implements Link {
        private final int gen;

        PeripheralLink(int gen) {
            this.gen = gen;
        }

        @Override
        public void notify(UUID service, final UUID characteristic, byte[] value) {
            final byte[] copy = value == null ? new byte[0] : value.clone();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || !linked) return;
                    if (notificationCallbacks.contains(characteristic) && enabledNotifications.contains(characteristic)) {
                        onDataReceive(copy, characteristic);
                    } else {
                        log(Log.INFO, "notification on a characteristic not enabled: " + characteristic);
                    }
                }
            });
        }

        @Override
        public void drop() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    linkLost(gen);
                }
            });
        }
    }

    // ------------------------------------------------------------------ misc

    /** Nothing is cached for an in-process link; enqueue only logs. */
    public NpBleRequest refreshDeviceCache() {
        return new NpBleRequest(new Runnable() {
            @Override
            public void run() {
                log(Log.INFO, "refresh device cache");
            }
        });
    }

    public NpBleRequest requestConnectionPriority(final int priority) {
        return new NpBleRequest(new Runnable() {
            @Override
            public void run() {
                connectionPriority = priority;
            }
        });
    }

    /**
     * The platform GATT object for the connected device (obtained from BluetoothDevice.connectGatt
     * on first use), or null when not connected. The stand-in band is reached through the
     * in-process link, not through this object.
     */
    public BluetoothGatt getmBluetoothGatt() {
        if (!linked) return null;
        if (gatt == null) {
            try {
                BluetoothDevice device = bluetoothDevice();
                if (device != null) gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
                });
            } catch (Exception e) {
                log(Log.WARN, "no platform GATT: " + e);
            }
        }
        return gatt;
    }

    private BluetoothDevice bluetoothDevice() {
        try {
            return mac == null ? null : BleUtil.getBluetoothDevice(mac);
        } catch (Exception e) {
            return null;
        }
    }

    private void checkUUID(UUID service, UUID characteristic) throws NpBleUUIDNullException {
        if (service == null || characteristic == null) {
            throw new NpBleUUIDNullException("service or characteristic UUID is null");
        }
        Peripheral target = peripheral;
        if (linked && target != null && !target.hasCharacteristic(service, characteristic)) {
            throw new NpBleUUIDNullException("not on the device: " + service + " / " + characteristic);
        }
    }
}
