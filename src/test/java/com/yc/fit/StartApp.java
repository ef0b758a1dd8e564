/*
 * Launches the app under Robolectric with the main looper run for a set time, then dumps what is
 * on screen. The StandInServer is started first and its base URL is placed in NetCfg before
 * anything runs, and the default Bluetooth adapter is switched on before StandInBand starts. The
 * launcher activity is taken from the package manager and set up, and the looper is run for
 * start.seconds seconds (3 by default). show then walks every window root held by
 * WindowManagerGlobal, printing texts and layering the drawn windows into target/start.png. The
 * server is stopped in a finally block, so a failed launch does not leave its port bound.
 */
package com.yc.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.yc.fit.netModule.NetCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.band.StandInBand;
import standin.server.StandInServer;

/**
 * The start command (README): runs the manifest's launcher activity under Robolectric, with the
 * server replacement and the stand-in band switched on, lets its looper run, then prints the
 * visible screen's text and writes a PNG of its windows to target/start.png.
 * It is the host's part only; surefire leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        try {
            // The URL is set before the activity is built, so any request made during setup or the
            // idle period already reads the server's address.
            NetCfg.domainUrl = server.baseUrl();
            Context app = RuntimeEnvironment.getApplication();
            // The adapter is enabled before the band and the activity start, so code that checks
            // it during launch sees Bluetooth on.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            StandInBand.start(app);
            // This resolves the manifest's launcher intent; if the package declares none, the call
            // returns null and getComponent fails with a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Class.forName only yields Class<?>, so the cast to an Activity class is unchecked.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // are attached before the looper is run.
            Robolectric.buildActivity(launcher, launch).setup();
            // idleFor advances the paused main looper's clock and runs what falls due; with
            // -Dstart.seconds=10 ten seconds of posted work run, and an absent or unparsable
            // property gives 3.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 3)));
            // Called after idling, so dialogs posted by delayed work are among the windows
            // captured.
            show();
        } finally {
            server.stop();
        }
    }

    /** Prints the text of every window shown and draws them, in order, into one picture. */
    private static void show() throws Exception {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        // The activity's own window (lowest window type) first, dialogs over it.
        java.util.Arrays.sort(names, java.util.Comparator.comparingInt(n -> type(global.getRootView(n))));
        // The first window drawn fixes the picture's size, and every later window is centred on
        // it.
        Bitmap screen = null;
        Canvas canvas = null;
        for (String name : names) {
            View root = global.getRootView(name);
            // A window that is missing, not visible or not yet laid out (zero width) is neither
            // printed nor drawn.
            if (root == null || root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            System.out.println("== window " + name);
            printText(root, "");
            // If no window passes the check, screen stays null and no picture is written.
            if (screen == null) {
                screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(screen);
                canvas.drawColor(Color.WHITE);
            } else {
                // 0x66 is an alpha of about 40%, so each later window dims everything drawn under
                // it before it is drawn itself.
                canvas.drawColor(0x66000000);
            }
            canvas.save();
            // This is the centring offset: a 1080-wide screen with an 800-wide dialog gives (1080
            // - 800) / 2 = 140; a window larger than the first gets a negative offset and is
            // clipped.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            // restore undoes the translate, so offsets do not build up from one window to the
            // next.
            canvas.restore();
        }
        if (screen != null) {
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture " + png.getAbsolutePath());
        }
    }

    /**
     * Roots that are null or lack WindowManager.LayoutParams get Integer.MAX_VALUE and so sort
     * after every typed window.
     */
    private static int type(View root) {
        return root != null && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                ? ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type : Integer.MAX_VALUE;
    }

    /**
     * Depth-first, in child order. The indent is passed on unchanged, so every line carries the
     * caller's prefix.
     */
    private static void printText(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so no descendant text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their text is printed; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i), indent);
            }
        }
    }
}
