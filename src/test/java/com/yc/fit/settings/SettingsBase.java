package com.yc.fit.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ycble.runchinaup.device.BleDevice;

/** The app started with the stand-in band saved, connected and done with its post-connect sync,
 *  showing the Device tab. */
public abstract class SettingsBase extends FitTest {

    protected MainActivity main;

    protected MainActivity deviceTab() throws Exception {
        // the BLE manager is a singleton that outlives a test's app: start each test unlinked
        NpBleManager.getInstance().disConnectDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        band.loadReplies(new File("stubs/band/replies.txt"));
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        main = startApp();
        NpBleManager ble = NpBleManager.getInstance();
        for (int i = 0; i < 400 && !(ble.isConnected() && !ble.isSyncHistoryData()); i++) {
            idle(50);
        }
        assertTrue("band connected and synced", ble.isConnected() && !ble.isSyncHistoryData());
        main.findViewById(R.id.page2).performClick();
        idle(100);
        band.clearReceived();
        return main;
    }

    /** Builds the activity of the given class that {@code from} started (also for a result),
     *  keeping the request; other screens started meanwhile (e.g. the app-update offer) are
     *  passed over. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertTrue("expected " + type.getSimpleName() + " to start", intent != null);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        requests.put(activity, intent);
        return activity;
    }

    /** Hands the result that {@code child} finished with back to {@code parent}. */
    protected void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(100);
    }

    /** The same screen built again from the intent that opened it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T reopen(T activity) {
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup().get();
        idle(100);
        return again;
    }

    private final Map<Activity, Intent> requests = new HashMap<>();

    /** Frames the band received on its command characteristic since the last clear. */
    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }

    /** Sets the wheels of the picker dialog shown last and confirms it. */
    protected static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        d.findViewById(android.R.id.button1).performClick();
        idle(100);
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
