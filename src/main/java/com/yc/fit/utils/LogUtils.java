/*
 * Static wrappers that write info and error logs under the tag "fit", only while the public DEBUG
 * switch is on.
 */
package com.yc.fit.utils;

import android.util.Log;

public class  LogUtils{
    private static String TAG = "fit";
    public static boolean DEBUG = true;

    /**
     * 打印Log
     */

    public static void log(String obj) {
        if (DEBUG) {
            Log.i(TAG, obj);
        }
    }

    public static void loge(String obj) {
        if (DEBUG) {
            Log.e(TAG, obj);
        }
    }

}
