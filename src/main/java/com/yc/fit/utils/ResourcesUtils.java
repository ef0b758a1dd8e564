package com.yc.fit.utils;

import android.content.Context;

import com.yc.fit.MainApplication;
import com.yc.fit.netModule.entity.app.VersionInfoBean;

/**
 * App-wide resource and version helpers, read through the application context.
 */
public class ResourcesUtils {

    public static String getText(int stringId) {
        return MainApplication.getMainApplication().getResources().getString(stringId);
    }

    public static boolean isGoogleRom(Context context) {
        return YCUtils.isGoogleRom(context);
    }

    /**
     * True when the server's version code is above the installed one; a missing or unreadable
     * code is no new version.
     */
    public static boolean isANewVersionApp(VersionInfoBean versionInfoBean) {
        if (versionInfoBean == null) {
            return false;
        }
        try {
            int serverCode = Integer.parseInt(String.valueOf(versionInfoBean.getVersionCode()).trim());
            return serverCode > YCUtils.getVersionCode(MainApplication.getMainApplication());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
