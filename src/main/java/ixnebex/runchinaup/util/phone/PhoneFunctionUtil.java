package ixnebex.runchinaup.util.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Phone location switch: whether it is on, and the system page that turns it on.
 */
public class PhoneFunctionUtil {

    /**
     * True when the phone's location switch is on.
     */
    public static boolean isLocationModeOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * From Android 6.0 (API 23) a BLE scan finds nothing while location is off, so the switch is
     * checked there; below 23 this is always true.
     */
    public static boolean isLocationModeOpenWith23(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return isLocationModeOpen(context);
    }

    /**
     * Opens the system location settings page.
     */
    public static void jump2LocationSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
