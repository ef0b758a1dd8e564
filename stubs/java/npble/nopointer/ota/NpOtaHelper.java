/* Stand-in for npble's npble.nopointer.ota.NpOtaHelper: firmware update of the band.
 * The real helper starts the given Nordic DfuBaseService (or a Telink OTA) over GATT; Robolectric
 * has no radio, so this one sends the firmware file's bytes, in 4 KB objects, to the device with
 * that MAC in the in-process air (the stand-in band records them), and reports state, progress
 * (percent) and success or failure to the callback on the main thread. The DFU service class is
 * kept as given. */
package npble.nopointer.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import no.nordicsemi.android.dfu.DfuBaseService;

import npble.nopointer.ble.standin.Air;
import npble.nopointer.ble.standin.Peripheral;
import npble.nopointer.ota.callback.NpOtaCallback;

public class NpOtaHelper {
    public static final int ERROR_FILE = 1;
    public static final int ERROR_DEVICE_NOT_FOUND = 2;
    static final int OBJECT_SIZE = 4096;

    private static final NpOtaHelper instance = new NpOtaHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Class<? extends DfuBaseService> dfuBaseService;

    private NpOtaHelper() {
    }

    public static NpOtaHelper getInstance() {
        return instance;
    }

    public void setDfuBaseService(Class<? extends DfuBaseService> service) {
        dfuBaseService = service;
    }

    public void startOTA(Context context, String filePath, String mac, NpFirmType firmType, final NpOtaCallback callback) {
        final byte[] firmware;
        try {
            firmware = readAll(new File(filePath));
        } catch (IOException | RuntimeException e) {
            fail(callback, ERROR_FILE, "cannot read " + filePath + ": " + e.getMessage());
            return;
        }
        final Peripheral device = Air.find(mac);
        if (device == null) {
            fail(callback, ERROR_DEVICE_NOT_FOUND, "device not found: " + mac);
            return;
        }
        final String type = String.valueOf(firmType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCurrentState(NpOtaState.CONNECTING);
                callback.onCurrentState(NpOtaState.UPLOADING);
                callback.onProgress(0);
                handler.post(new Sender(device, type, firmware, callback));
            }
        });
    }

    private class Sender implements Runnable {
        private final Peripheral device;
        private final String type;
        private final byte[] firmware;
        private final NpOtaCallback callback;
        private int offset = 0;
        private int lastPercent = 0;

        Sender(Peripheral device, String type, byte[] firmware, NpOtaCallback callback) {
            this.device = device;
            this.type = type;
            this.firmware = firmware;
            this.callback = callback;
        }

        @Override
        public void run() {
            int end = Math.min(firmware.length, offset + OBJECT_SIZE);
            boolean last = end >= firmware.length;
            device.onFirmware(type, Arrays.copyOfRange(firmware, offset, end), last);
            offset = end;
            int percent = firmware.length == 0 ? 100 : (int) (100L * offset / firmware.length);
            if (percent != lastPercent) {
                lastPercent = percent;
                callback.onProgress(percent);
            }
            if (last) {
                callback.onCurrentState(NpOtaState.COMPLETED);
                callback.onSuccess();
            } else {
                handler.post(this);
            }
        }
    }

    private void fail(final NpOtaCallback callback, final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCurrentState(NpOtaState.FAILED);
                callback.onFailure(code, message);
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] out = new byte[(int) file.length()];
            int n = 0;
            while (n < out.length) {
                int r = in.read(out, n, out.length - n);
                if (r < 0) break;
                n += r;
            }
            return n == out.length ? out : Arrays.copyOf(out, n);
        }
    }
}
