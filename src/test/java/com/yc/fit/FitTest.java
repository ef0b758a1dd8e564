package com.yc.fit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.WelcomeActivity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.database.DatabaseUtils;
import com.yc.fit.netModule.NetCfg;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.band.StandInBand;
import standin.server.StandInServer;
import ycble.runchinaup.device.BleDevice;

/**
 * Base of the app's tests: each test gets the server replacement on a free port, the stand-in
 * band switched on and Bluetooth on, and helpers that walk the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FitTest {

    protected StandInServer server;
    protected StandInBand band;
    /** MainActivity as startApp built it, and its controller (to leave it for another screen and come back). */
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startOutside() throws Exception {
        // ButterKnife's click guard is static and re-enabled by a post that a test's end may drop.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The BLE manager is a singleton that outlives a test's app: start each test unlinked.
        NpBleManager.getInstance().disConnectDevice();
        server = StandInServer.start(0);
        NetCfg.domainUrl = server.baseUrl();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        band = StandInBand.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopOutside() {
        // The manager is a singleton: drop its link so that the next test's band is connected anew.
        NpBleManager.getInstance().disConnectDevice();
        // The observer is a singleton too: the next test's band events reach only its own screens.
        ((Set<?>) org.robolectric.util.ReflectionHelpers.getField(ObjObserver.getInstance(), "objCallbacks")).clear();
        band.stop();
        server.stop();
    }

    /** Runs the main looper (and the clock) for the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the looper in 50 ms steps until the condition holds. Server answers, the app's workers
     * and its tickers run on real threads, so the looper's clock runs at most five times as fast
     * as the wall clock (yielding, not sleeping). It fails once maxMillis of the looper's clock
     * have run and at least 30 s have really passed.
     */
    protected static void waitFor(String what, BooleanSupplier condition, long maxMillis) {
        long start = System.nanoTime();
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > maxMillis && System.nanoTime() - start > 30_000_000_000L) {
                throw new AssertionError(what);
            }
            while (System.nanoTime() - start < t * 200_000L) {
                Thread.yield();
            }
            idle(50);
        }
    }

    protected static void waitFor(BooleanSupplier condition, long maxMillis) {
        waitFor("condition not met in " + maxMillis + " ms", condition, maxMillis);
    }

    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20000);
    }

    /** Starts the launcher, agrees to the privacy terms and returns the MainActivity it opens. */
    protected MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.confirm_btn_sure).performClick();
        idle(600);
        mainController = Robolectric.buildActivity(MainActivity.class, started(welcome, MainActivity.class)).setup();
        idle(100);
        return main = mainController.get();
    }

    /** Grants what the band's link asks for: the Bluetooth and location permissions. */
    protected static void grantLinkPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Loads the sample reply file, with each given line replacing the sample's line of the same request. */
    protected void replies(String... lines) throws Exception {
        List<String> all = new ArrayList<>(Files.readAllLines(Paths.get("stubs/band/replies.txt"), StandardCharsets.UTF_8));
        for (String line : lines) {
            String prefix = line.substring(0, line.indexOf("->")).trim();
            all.removeIf(l -> l.startsWith(prefix + " "));
            all.add(line);
        }
        band.clearReplies();
        for (String line : all) band.addReply(line);
    }

    /**
     * Saves the stand-in band as bound (as DeviceListActivity does), starts the app and waits
     * until Main's resume has connected it and the post-connect sync has ended.
     */
    protected MainActivity startBound() {
        grantLinkPermissions();
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        startApp();
        waitSynced();
        return main;
    }

    /** Waits until the band is linked and the app's post-connect sync has ended. */
    protected void waitSynced() {
        NpBleManager ble = NpBleManager.getInstance();
        waitFor(() -> band.isConnected() && ble.isConnected() && !ble.isSyncHistoryData(), 20000);
    }

    /** As startBound, then shows the Device tab and clears what the band received so far. */
    protected MainActivity deviceTab() {
        startBound();
        main.findViewById(R.id.page2).performClick();
        idle(100);
        band.clearReceived();
        return main;
    }

    /** Command frames the band received (since the last clear), as hex. */
    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }

    /**
     * The intent of the activity started next (waiting for it while answers come in), checking
     * its class. Main's own update check may open the update dialog (npUpdate.) at any moment:
     * that start is passed over unless it is the one asked for.
     */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " did not start", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
                if (name.startsWith("npUpdate.") && !name.equals(type.getName())) {
                    continue;
                }
                if (!name.equals(type.getName())) {
                    throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
                }
                found[0] = intent;
                return true;
            }
            return false;
        }, 20000);
        return found[0];
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        idle(100);
        return activity;
    }

    /** The same screen built again from the intent that opened it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T reopen(T activity) {
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup().get();
        idle(100);
        return again;
    }

    /** Taps OK (positive) or cancel (negative) on the message dialog shown last. */
    protected static void answer(boolean ok) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
    }

    /** Sets the wheels of the picker dialog shown last and confirms it. */
    protected static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(d.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        d.findViewById(android.R.id.button1).performClick();
        idle(100);
    }

    /**
     * Taps the row that opens the picture sheet, taps the choice in it, checks the system
     * screen asked for (its action) and hands its answer back to the screen.
     */
    protected static void choose(Activity screen, int rowId, String choice, String action, Intent answer) {
        screen.findViewById(rowId).performClick();
        idle(100);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
        idle(100);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        idle(100);
    }

    /** choose() of the gallery, which hands back the picture file. */
    protected static void pickFromGallery(Activity screen, int rowId, File picture) {
        choose(screen, rowId, screen.getString(R.string.gallery), Intent.ACTION_GET_CONTENT,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /** A PNG file of the given pixels (row by row). */
    protected static File png(String name, int width, int height, int[] pixels) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Empties these tables of the app's database (a singleton that outlives a test's app), opening it if need be. */
    protected static void clearTables(Class<?>... tables) {
        DatabaseUtils.getInstall().initLiteOrm(RuntimeEnvironment.getApplication(), "fit_data.db");
        LiteOrm orm = DatabaseUtils.getInstall().getLiteOrm();
        for (Class<?> table : tables) orm.delete(WhereBuilder.create(table));
    }

    /** Today (phone's clock) plus the given days, at the given hour and minute. */
    protected static Calendar day(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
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

    /** The texts of the given views under root, joined by spaces. */
    protected static String shown(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return s.toString();
    }

    protected static String shown(Activity activity, int... ids) {
        return shown(activity.getWindow().getDecorView(), ids);
    }

    /** The first text view under root that shows this text, or null. */
    protected static TextView find(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.contentEquals(v.getText())) return v;
        }
        return null;
    }

    /** The views of this type under v (v too), in layout order. */
    protected static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /**
     * The system gallery (the host has no media store, and its legacy graphics can't decode a
     * file there): takes the image file and hands back a content URI for it.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        public static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted = imagePath;
            return "content://media/external/images/media/1";
        }

        /** The size of the image taken last, "widthxheight". */
        public static String insertedSize() {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inserted, size);
            return size.outWidth + "x" + size.outHeight;
        }
    }

    /** The geocoding service: every fix is in Shenzhen, Nanshan. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            a.setAdminArea("广东省");
            a.setLocality("深圳市");
            a.setSubLocality("南山区");
            return Collections.singletonList(a);
        }

        /** The phone's location service gives a network fix there. */
        public static void locate() {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(22.53);
            fix.setLongitude(113.93);
            fix.setTime(System.currentTimeMillis());
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).simulateLocation(fix);
        }
    }
}
