/*
 * Thin static wrapper that forwards a tag and message to Android's error-level log.
 */
package com.yc.fit.keepAlive.utils;

import android.util.Log;

public class KeepLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
