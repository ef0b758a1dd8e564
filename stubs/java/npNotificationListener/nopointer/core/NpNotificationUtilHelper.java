/* Stand-in for the npNotificationListener library's NpNotificationUtilHelper
 * (npNotificationListener.nopointer.core), written from the callers:
 * - isNotifyEnable(context): whether the user gave this app notification access;
 * - goToSettingNotificationAccess(context): opens the system's notification-access page;
 * - getInstance().setMsgCallback(callback): the MsgCallback that gets app notifications (from
 *   NpNotificationService), incoming calls and SMS;
 * - getInstance().startListeningForNotification(context): asks the system to (re)bind the
 *   notification listener and starts listening for incoming calls (phone-state broadcast) and SMS
 *   (SMS_RECEIVED broadcast); the receivers are registered once, on the application context. */
package npNotificationListener.nopointer.core;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationUtilHelper {
    private static final NpNotificationUtilHelper instance = new NpNotificationUtilHelper();

    private MsgCallback msgCallback;
    private Context appContext;
    /** Number of the incoming call being followed, null when there is none. */
    private String ringingNumber;
    private String lastCallState = TelephonyManager.EXTRA_STATE_IDLE;

    public static NpNotificationUtilHelper getInstance() {
        return instance;
    }

    public void setMsgCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    public static boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public synchronized void startListeningForNotification(Context context) {
        if (isNotifyEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, NpNotificationService.class));
        }
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        IntentFilter callFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        IntentFilter smsFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(callReceiver, callFilter, Context.RECEIVER_EXPORTED);
            appContext.registerReceiver(smsReceiver, smsFilter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(callReceiver, callFilter);
            appContext.registerReceiver(smsReceiver, smsFilter);
        }
    }

    void onAppMsg(String pack, String title, String content) {
        MsgCallback callback = msgCallback;
        if (callback != null) {
            callback.onAppMsgReceive(pack, title, content);
        }
    }

    /**
     * RINGING with a number -> action 0; then OFFHOOK -> 1 (answered); then IDLE -> 2 (call over).
     * Outgoing calls (OFFHOOK without ringing) are not reported. Broadcasts without the number
     * (Android sends one to apps lacking READ_CALL_LOG) are skipped.
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (state == null) {
                return;
            }
            MsgCallback callback = msgCallback;
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                if (TextUtils.isEmpty(number) || number.equals(ringingNumber)) {
                    return;
                }
                ringingNumber = number;
                lastCallState = state;
                if (callback != null) {
                    callback.onPhoneInComing(contactName(context, number), number, 0);
                }
                return;
            }
            if (state.equals(lastCallState) || ringingNumber == null) {
                return;
            }
            lastCallState = state;
            String followed = ringingNumber;
            boolean answered = TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
            if (!answered) {
                ringingNumber = null;
                lastCallState = TelephonyManager.EXTRA_STATE_IDLE;
            }
            if (callback != null) {
                callback.onPhoneInComing(contactName(context, followed), followed, answered ? 1 : 2);
            }
        }
    };

    /** One callback per sender of the broadcast's messages, the parts of a long SMS joined. */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            Map<String, StringBuilder> bySender = new LinkedHashMap<>();
            for (SmsMessage message : messages) {
                if (message == null) {
                    continue;
                }
                String address = message.getOriginatingAddress();
                StringBuilder body = bySender.get(address);
                if (body == null) {
                    body = new StringBuilder();
                    bySender.put(address, body);
                }
                body.append(message.getMessageBody());
            }
            MsgCallback callback = msgCallback;
            if (callback == null) {
                return;
            }
            for (Map.Entry<String, StringBuilder> e : bySender.entrySet()) {
                callback.onMessageReceive(e.getKey(), contactName(context, e.getKey()), e.getValue().toString());
            }
        }
    };

    /** The contact's display name for this number (needs READ_CONTACTS), else the number itself. */
    private static String contactName(Context context, String number) {
        if (TextUtils.isEmpty(number) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return number;
        }
        try {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return number;
    }
}
