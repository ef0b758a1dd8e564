/* Stand-in for npble's npble.nopointer.log.NpBleLog: the library's log line, handed on to Logcat. */
package npble.nopointer.log;

import android.util.Log;

public class NpBleLog {
    private static final String TAG = "NpBleLog";

    public static void logLibBleLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
