package ixnebex.runchinaup.util.log;

import android.util.Log;

/**
 * Error log switch for the app's debug lines.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /** When false, e() writes nothing. */
    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
