/* Plain stand-in for Goodix's EasyDfu2 fast DFU (com.goodix.ble.gr.toolbox.app.libfastdfu),
 * written from the caller (WristbandOtaActivity). The Goodix DFU protocol is not part of this
 * project and nothing is sent to the band: startDfuInCopyMode reads the whole firmware stream on a
 * background thread, reporting onDfuStart and onDfuProgress (percent of the bytes read) from that
 * thread, and then onDfuComplete, or onDfuError for an empty or unreadable stream, on the main
 * thread. The copy address is only logged. */
package com.goodix.ble.gr.toolbox.app.libfastdfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.goodix.ble.libcomx.ILogger;

import java.io.IOException;
import java.io.InputStream;

public class EasyDfu2 {
    private static final String TAG = "EasyDfu2";
    private static final int CHUNK = 1024;
    private ILogger logger;
    private DfuProgressCallback listener;

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setListener(DfuProgressCallback listener) {
        this.listener = listener;
    }

    public void startDfuInCopyMode(Context context, final BluetoothDevice device, final InputStream firmware, final int copyAddress) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DfuProgressCallback cb = listener;
                log(String.format("DFU to %s, copy address 0x%08X", device == null ? null : device.getAddress(), copyAddress));
                try {
                    int total = Math.max(firmware.available(), 0);
                    if (cb != null) {
                        cb.onDfuStart();
                    }
                    long done = 0;
                    byte[] buf = new byte[CHUNK];
                    int n;
                    int lastPercent = -1;
                    while ((n = firmware.read(buf)) != -1) {
                        done += n;
                        int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                        if (percent != lastPercent && cb != null) {
                            lastPercent = percent;
                            cb.onDfuProgress(percent);
                        }
                    }
                    firmware.close();
                    if (done == 0) {
                        fail(main, cb, "empty firmware", new Error("the firmware stream has no bytes"));
                        return;
                    }
                    if (lastPercent != 100 && cb != null) {
                        cb.onDfuProgress(100);
                    }
                    log("firmware read: " + done + " bytes");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onDfuComplete();
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(main, cb, "firmware read failed: " + e.getMessage(), new Error(e));
                }
            }
        }, TAG).start();
    }

    private void fail(Handler main, final DfuProgressCallback cb, final String msg, final Error error) {
        if (logger != null) {
            logger.e(TAG, msg, error);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onDfuError(msg, error);
                }
            }
        });
    }

    private void log(String msg) {
        if (logger != null) {
            logger.i(TAG, msg);
        }
    }
}
