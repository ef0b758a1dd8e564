package com.yc.fit.keepAlive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen turning on and off and the user unlocking, while the keep-alive service
 * runs. These broadcasts only reach receivers registered in code, which keeps the service's
 * process receiving system events.
 */
public class ScreenReceiverUtil {

    private static final String TAG = "ScreenReceiverUtil";

    private final Context context;
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeepLog.e(TAG, "screen event: " + intent.getAction());
        }
    };

    public ScreenReceiverUtil(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }
}
