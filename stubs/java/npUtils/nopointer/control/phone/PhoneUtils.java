/* Stand-in for the npUtils library's PhoneUtils (npUtils.nopointer.control.phone), written from the
 * caller (BleDataProcessingUtils: the band's hang-up key): endCall ends the ringing or ongoing call
 * through TelecomManager.endCall (Android 9+, needs ANSWER_PHONE_CALLS). Returns whether a call
 * was ended. */
package npUtils.nopointer.control.phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

public class PhoneUtils {

    public static boolean endCall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager != null && telecomManager.endCall();
    }
}
