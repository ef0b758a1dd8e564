/*
 * Posts the notification that tells the user the band is looking for the phone, using the app name
 * as its title and the "device is finding phone" text as its body. On Android 8 and later it first
 * registers a high-importance channel, named with that same text, because a builder there needs a
 * channel id. Each call reuses one notification id, so a repeated alert replaces the previous one
 * and does not stack up.
 */
package com.yc.fit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.yc.fit.R;

/**
 * The "band is looking for the phone" notification.
 */
public class NotifyUtils {

    /**
     * A fixed id, so each call updates the same notification.
     */
    private static final int FIND_NOTIFY_ID = 1366;
    private static final String FIND_CHANNEL_ID = "channel_find_phone";

    public static void sendFindNotify(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        String title = context.getResources().getString(R.string.app_name_main);
        String content = context.getResources().getString(R.string.device_is_fond_phone);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second channel; high
            // importance lets the alert pop up on screen.
            NotificationChannel channel = new NotificationChannel(FIND_CHANNEL_ID, content, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, FIND_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setShowWhen(true)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(FIND_NOTIFY_ID, notification);
    }
}
