package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import butterknife.internal.DebouncingOnClickListener;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.WelcomeActivity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ycble.runchinaup.device.BleDevice;

/** What the band-link tests share: permissions and location on, a clean link, waits and dialogs. */
public abstract class LinkBase extends FitTest {

    @Before
    public void cleanLink() throws Exception {
        // ButterKnife lets one click through a frame and re-enables clicks with a post that a
        // test's end drops: clicks would stay off for the next test
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the BLE manager is a singleton that outlives a test's app: start each test unlinked
        NpBleManager.getInstance().disConnectDevice();
        Object processing = ReflectionHelpers.getField(NpBleManager.getInstance(), "bleDataProcessingUtils");
        ReflectionHelpers.setField(processing, "currentRetryCount", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        band.loadReplies(new File("stubs/band/replies.txt"));
    }

    /** MainActivity's controller, so a test can leave it for another screen and come back. */
    protected ActivityController<MainActivity> mainController;

    /** As FitTest.startApp, keeping MainActivity's controller. */
    @Override
    protected MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_sure).performClick();
        idle(600);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(100);
        return mainController.get();
    }

    /** Saves the stand-in band as bound, starts the app and waits until the post-connect sync ends. */
    protected MainActivity startBound() {
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        MainActivity main = startApp();
        waitFor(() -> NpBleManager.getInstance().isConnected() && !NpBleManager.getInstance().isSyncHistoryData(), 20000);
        return main;
    }

    /**
     * Runs the looper in 50 ms steps until the condition holds. It fails once maxMillis of clock
     * have run and, since server answers come on real threads, at least 10 s have really passed.
     */
    protected static void waitFor(BooleanSupplier condition, long maxMillis) {
        Instant start = Instant.now();
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > maxMillis && Duration.between(start, Instant.now()).getSeconds() >= 10) {
                throw new AssertionError("condition not met in " + maxMillis + " ms");
            }
            idle(50);
        }
    }

    /** Taps OK on the dialog shown last. */
    protected static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The command (bytes 3-4) of each packet the band received, as hex. */
    protected List<String> commands() {
        List<String> out = new ArrayList<>();
        for (String hex : sent()) out.add(hex.substring(6, 10));
        return out;
    }

    /** Command packets the band received, as hex. */
    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }
}
