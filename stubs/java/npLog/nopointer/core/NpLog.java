/* Stand-in for the npLog library's NpLog (npLog.nopointer.core), written from the app's callers:
 * log(msg) writes to Android's Log; logAndSave(msg) also appends a timed line to today's file
 * (yyyy-MM-dd.txt) in the BLE log folder under the app's files dir (getBleLogFileDir()), which
 * AboutActivity hands to SendMailUtil. The app context is the process's Application. */
package npLog.nopointer.core;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NpLog {
    private static final String TAG = "NpLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logAndSave(String msg) {
        log(msg);
        String dir = getBleLogFileDir();
        if (dir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (NpLog.class) {
            try (OutputStream out = new FileOutputStream(new File(dir, day + ".txt"), true)) {
                out.write((time + " " + msg + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w(TAG, "log file not written: " + e);
            }
        }
    }

    /** The folder of the saved logs (files dir/npLog/ble), created if missing; null before the app exists. */
    public static String getBleLogFileDir() {
        Application app = currentApplication();
        if (app == null) {
            return null;
        }
        File dir = new File(app.getFilesDir(), "npLog/ble");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
