package com.yc.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.WelcomeActivity;
import com.yc.fit.netModule.NetCfg;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.band.StandInBand;
import standin.server.StandInServer;

/**
 * Base of the app's tests: each test gets the server replacement on a free port, the stand-in
 * band switched on and Bluetooth on, and helpers that walk the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FitTest {

    protected StandInServer server;
    protected StandInBand band;

    @Before
    public void startOutside() throws Exception {
        // ButterKnife's click guard is static and re-enabled by a post that a test's end may drop.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        server = StandInServer.start(0);
        NetCfg.domainUrl = server.baseUrl();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        band = StandInBand.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopOutside() {
        // The manager is a singleton: drop its link so that the next test's band is connected anew.
        com.yc.fit.bleModule.NpBleManager.getInstance().disConnectDevice();
        band.stop();
        server.stop();
    }

    /** Runs the main looper (and the clock) for the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher, agrees to the privacy terms and returns the MainActivity it opens. */
    protected MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.confirm_btn_sure).performClick();
        idle(600);
        return next(welcome, MainActivity.class);
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Main's own update check may open the update dialog first (the sample server offers one).
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().startsWith("npUpdate.")) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** All visible text under a view, one piece a line. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
