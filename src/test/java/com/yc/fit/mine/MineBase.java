package com.yc.fit.mine;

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

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import npUpdate.nopointer.update.UpdateAppActivity;
import ycble.runchinaup.device.BleDevice;

/** Helpers of the Mine-tab tests: the app started with the stand-in band bound and connected. */
public abstract class MineBase extends FitTest {

    protected MainActivity main;
    private boolean linked;

    /** Leaves no link to this test's band for the next test in the JVM. */
    @After
    public void dropBandLink() {
        if (linked) {
            NpBleManager.getInstance().disConnectDevice();
        }
    }

    /**
     * Binds the band (replies: the sample file, with each given pair "old", "new" of hex replaced),
     * starts the app and waits for the post-connect sync.
     */
    protected MainActivity startConnected(String... replace) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        String replies = new String(Files.readAllBytes(new File("stubs/band/replies.txt").toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i + 1 < replace.length; i += 2) {
            replies = replies.replace(replace[i], replace[i + 1]);
        }
        for (String line : replies.split("\n")) {
            band.addReply(line);
        }
        final NpBleManager ble = NpBleManager.getInstance();
        ble.disConnectDevice(); // the link of an earlier test in this JVM
        linked = true;
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        main = startApp();
        waitFor(() -> band.isConnected() && ble.isConnected() && !ble.isSyncHistoryData());
        return main;
    }

    /** Shows the Mine tab and returns the view with the id on it. */
    protected View mineView(int id) {
        main.findViewById(R.id.page3).performClick();
        idle(100);
        return main.findViewById(id);
    }

    /**
     * Builds the activity of the given class started last. Main's own update check (no Google
     * Play under Robolectric) may open the update dialog at any moment: that start is passed over.
     */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = started(type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /**
     * The next started activity's intent (waiting for it while network answers come in), passing
     * over the update dialog unless it is asked for.
     */
    protected static Intent started(Class<?> type) {
        long start = System.nanoTime();
        for (int i = 1; i <= 400; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                step(start, i);
                continue;
            }
            String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
            if (type != UpdateAppActivity.class && UpdateAppActivity.class.getName().equals(name)) {
                continue;
            }
            if (!type.getName().equals(name)) {
                throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
            }
            return intent;
        }
        throw new AssertionError(type.getSimpleName() + " did not start");
    }

    /** Runs the looper in steps until the condition holds (at most 20 s of the looper's clock). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long start = System.nanoTime();
        for (int i = 1; i <= 400 && !condition.call(); i++) {
            step(start, i);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * Step i of a wait: the server answers in real time, so the looper's clock (50 ms a step) runs
     * at most five times as fast as the wall clock, then the looper runs.
     */
    private static void step(long start, int i) {
        while (System.nanoTime() - start < i * 10_000_000L) {
            Thread.yield();
        }
        idle(50);
    }

    /** Frames the band received on its command characteristic. */
    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }

    /** The last frame of the command (e.g. "FF0F") the band received, or null. */
    protected String lastSent(String cmd) {
        String last = null;
        for (String frame : sent()) {
            if (frame.startsWith(cmd, 6)) {
                last = frame;
            }
        }
        return last;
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
