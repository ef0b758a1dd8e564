package com.yc.fit.dials;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.bleModule.BleSomeCfg;
import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.imageTransport.DevImageUtils;
import com.yc.fit.dialog.TransportImageDialog;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ycble.runchinaup.device.BleDevice;

/** The app started with the stand-in band saved and connected, post-connect sync done, on the Device tab. */
public abstract class DialsBase extends FitTest {

    protected MainActivity main;

    @Before
    public void cleanLink() {
        // singletons outlive a test's app: start unlinked and with no image transfer
        NpBleManager.getInstance().disConnectDevice();
        DevImageUtils.getInstance().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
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

    /** Starts the app with the band bound; waits for the link and the post-connect sync; opens the Device tab. */
    protected MainActivity deviceTab() {
        SharedPrefereceDevice.save(new BleDevice(band.getName(), band.getMac()));
        main = startApp();
        NpBleManager ble = NpBleManager.getInstance();
        waitFor(() -> ble.isConnected() && !ble.isSyncHistoryData(), 20000);
        main.findViewById(R.id.page2).performClick();
        idle(100);
        band.clearReceived();
        return main;
    }

    /** Taps a Device tab row and builds the screen it opens. */
    protected <T extends Activity> T open(int rowId, Class<T> screen) {
        main.findViewById(rowId).performClick();
        idle(100);
        return next(main, screen);
    }

    /** The image transfer dialog shown last. */
    protected static TransportImageDialog progressDialog() {
        TransportImageDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TransportImageDialog) found = (TransportImageDialog) d;
        return found;
    }

    /** The text of every dialog shown so far (tips, messages), one piece a line. */
    protected static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null) out.append(text(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    /** Taps a view of the screen (and lets ButterKnife's one-click-a-frame guard reset). */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(50);
    }

    /**
     * Runs the looper in 50 ms steps until the condition holds (fails after maxMillis of the looper's
     * clock). The server answers in real time, so the looper's clock runs at most five times as fast
     * as the wall clock (yielding, not sleeping).
     */
    protected static void waitFor(BooleanSupplier condition, long maxMillis) {
        long start = System.nanoTime();
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            assertTrue("condition not met in " + maxMillis + " ms", t <= maxMillis);
            while (System.nanoTime() - start < t * 200_000L) Thread.yield();
            idle(50);
        }
    }

    /** Taps OK on the dialog shown last. */
    protected static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Command frames the band received since the last clear, as hex. */
    protected List<String> sent() {
        return band.receivedHex(BleSomeCfg.dataWriteUUID);
    }

    /** Command frames the band received whose hex starts with the prefix. */
    protected List<String> sent(String prefix) {
        List<String> out = new ArrayList<>();
        for (String s : sent()) if (s.startsWith(prefix)) out.add(s);
        return out;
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

    /** Taps the row that opens the gallery / camera sheet, picks the gallery and returns the file from it. */
    protected static void pickFromGallery(Activity screen, int rowId, File picture) {
        screen.findViewById(rowId).performClick();
        idle(100);
        for (TextView v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (screen.getString(R.string.gallery).contentEquals(v.getText())) v.performClick();
        }
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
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

    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
