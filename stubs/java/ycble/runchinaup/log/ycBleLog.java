/* Stand-in for ycble's ycble.runchinaup.log.ycBleLog: the library's log switches (set by
 * CfgHelper) and its log calls, handed on to Logcat. The stand-in keeps allowWriteLogToLocalFile
 * but writes no file of its own (the app's own logs go through npLog). */
package ycble.runchinaup.log;

import android.util.Log;

public class ycBleLog {
    private static final String TAG = "ycBleLog";

    public static boolean allowWriteLogToLocalFile = false;
    public static boolean allowE = true;
    public static boolean allowW = true;

    public static void e(String msg) {
        if (allowE) Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (allowW) Log.w(TAG, String.valueOf(msg));
    }
}
