/*
 * Builds a notification with the launcher icon, the shown time and a tap intent, without setting
 * any notification channel.
 */
package com.yc.fit.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.yc.fit.R;

public class NotificationUtils {
    public static Notification CreateAppNotification(Context context, PendingIntent pendingIntent, String name, String text) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher);
        builder.setShowWhen(true);
        // The name argument becomes the content text and the text argument becomes the title, the
        // same crossing BgCoreServiceUtil uses for its two lines.
        Notification notification = builder.setContentText(name).setContentTitle(text).setContentIntent(pendingIntent).build();
        return notification;
    }
}
