/*
 * Builds the one persistent notification, under the fixed notifyId, that keeps a service in the
 * foreground. The state-aware sendNotify puts the bonded device and BLE state in the title and the
 * step target and today's steps in the body, then passes the result to startForeground. The other
 * overload posts a notification with empty text. createAppNotification builds the notification for
 * both, creating a low-importance channel first on Android 8 and later.
 */
package com.yc.fit.keepAlive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.count.step.StepDatabaseUtils;
import com.yc.fit.keepAlive.utils.KeepLog;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.utils.PreferencesUtils;

import npble.nopointer.ble.conn.NpBleConnState;

import ycble.runchinaup.device.BleDevice;

/**
 * 功能描述：app保活机制的前台通知栏
 */
public class NotifyUtils {

    /**
     * Shared by both overloads and by BgCoreService.onDestroy, so cancelling this id removes
     * whichever notification was posted last.
     */
    public final static int notifyId = 1365;

    public static void sendNotify(Context mContext, Service mService) {
        NotificationManager builder = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any earlier notification under the same id before a new one is posted.
        builder.cancel(notifyId);

        String title = mContext.getResources().getString(R.string.app_name_main);
        Notification notification = createAppNotification(mContext, "", "");
        notification.flags = Notification.FLAG_NO_CLEAR;

        builder.notify(notifyId, notification);

        // When a service is given, the same notification also becomes its foreground notification.
        if (mService != null) {
            mService.startForeground(notifyId, notification);
        }
    }

    public static void sendNotify(Service mService, NpBleConnState bleConnState) {
        // Resources and system services come from the application context; the service argument is
        // used only for startForeground.
        Context mContext= MainApplication.getMainApplication();

        NotificationManager builder = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        builder.cancel(notifyId);


        BleDevice bleDevice = SharedPrefereceDevice.read();
        // A device counts as bonded only when one is stored and its MAC is non-empty.
        boolean isDeviceShow = bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac());

        String titleStr = mContext.getResources().getString(R.string.app_name_main);
        if (!isDeviceShow) {
            titleStr += "（" + mContext.getResources().getString(R.string.not_bond_device) + "）";
        } else {
            // For example, a bonded device that is CONNECTED gives the app name followed by "（",
            // the connected label, a space, the device name and "）". CONNECTING and SEARCH_ING
            // share the connecting label, and every other state gets the disconnected label.
            if (bleConnState == NpBleConnState.CONNECTED) {
                titleStr += "（" + mContext.getResources().getString(R.string.connected_device) + " " + bleDevice.getName() + "）";
            } else if (bleConnState == NpBleConnState.CONNECTING || bleConnState == NpBleConnState.SEARCH_ING) {
                titleStr += "（" + mContext.getResources().getString(R.string.connecting_device) + "）";
            } else {
                titleStr += "（" + mContext.getResources().getString(R.string.disconnected_device) + "）";
            }
        }


        // The target is read from the sportsTargetValue preference, falling back to "8000" when it
        // is unset.
        String stepTarget = mContext.getResources().getString(R.string.target_step) + PreferencesUtils.getInstance().getString("sportsTargetValue", "8000");
        String cureentStep = mContext.getResources().getString(R.string.current_step);
        StepBean stepBean = StepDatabaseUtils.getInstance().getTodayStep();
        // With no record for today, the step count shows as 0.
        if (stepBean != null) {
            cureentStep += Integer.valueOf(stepBean.getSteps());
        } else {
            cureentStep += 0;
        }

        // The target and the current steps share one content line, separated by a run of spaces.
        Notification notification = createAppNotification(mContext, titleStr, stepTarget + "       " + cureentStep);
        notification.flags = Notification.FLAG_NO_CLEAR;

        // This overload never calls notify(); with a null service, the notification cancelled
        // above is not replaced.
        if (mService != null) {
            mService.startForeground(notifyId, notification);
        }

    }

    static Notification createAppNotification(Context context, String title, String content) {
        // Dots in the package name become '&', so a package a.b.c gives the channel id
        // channel_id_a&b&c and the name channel_name_a&b&c.
        String tag = context.getPackageName().replace(".", "&");
        KeepLog.e("tag", tag);

        Notification.Builder builder = null;
        Notification notification = null;

        // Android 8 and later require a channel; creating one again with the same id on each post
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "channel_id_" + tag;
            String CHANNEL_ONE_NAME = "channel_name_" + tag;

            NotificationManager notificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);

            // Low importance, with no lights, no badge and nothing shown on the lock screen.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(context, CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // Shows the post time in the notification header.
        builder.setShowWhen(true);

        notification =
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
        return notification;

    }

}
