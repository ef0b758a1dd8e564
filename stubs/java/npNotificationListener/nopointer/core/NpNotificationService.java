/* Stand-in for the npNotificationListener library's NpNotificationService
 * (npNotificationListener.nopointer.core), written from the callers: the app's notification
 * listener (manifest: BIND_NOTIFICATION_LISTENER_SERVICE, action
 * android.service.notification.NotificationListenerService). Each posted notification's package,
 * title and text go to the MsgCallback registered with NpNotificationUtilHelper. */
package npNotificationListener.nopointer.core;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NpNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (text == null) {
            text = notification.tickerText;
        }
        NpNotificationUtilHelper.getInstance().onAppMsg(sbn.getPackageName(),
                title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }
}
