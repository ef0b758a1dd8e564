/*
 * Reports whether every given runtime permission is already granted, checked against a context or
 * a fragment's context. Below Android 6.0 permissions are granted at install, so both methods
 * return true without checking. Otherwise they stop at the first permission that is not granted.
 */
package com.yc.fit.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    public static boolean hasPermissions(Context context,String... permissions){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        // Starts as true, so an empty permission list gives true.
        boolean allGranted=true;

        for (String permission : permissions) {
            boolean isHasPermission= ContextCompat.checkSelfPermission(context, permission)
                            == PackageManager.PERMISSION_GRANTED;
            if(!isHasPermission){
                allGranted=false;
                break;
            }
        }
        return allGranted;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        boolean allGranted=true;

        for (String permission : permissions) {
            // getContext() is null for a fragment that is not attached, so only call this on an
            // attached fragment.
            boolean isHasPermission= ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
            if(!isHasPermission){
                allGranted=false;
                break;
            }
        }
        return allGranted;
    }

}
