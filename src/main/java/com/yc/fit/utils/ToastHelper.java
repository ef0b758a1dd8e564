package com.yc.fit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.fit.MainApplication;

/**
 * Shows short toasts from any thread; the toast itself is posted to the main thread.
 */
public class ToastHelper {

    private static final ToastHelper toastHelper = new ToastHelper();

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }

    private ToastHelper() {
    }

    public void show(final int stringId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getMainApplication(), stringId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
