/*
 * Feeds a posted notification, a ringing-call broadcast and an incoming SMS broadcast into the
 * app. Each must reach the band as 0xFF0D frames: message type, number of frames, frame index,
 * then 12 bytes of text. A second test passes app messages straight to the push helper under
 * different reminder settings to see which are dropped. The helper throttles by time, so post
 * resets its last-message time before each call.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.yc.fit.bleModule.MsgPushHelper;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import npNotificationListener.nopointer.core.NpNotificationService;
import npNotificationListener.nopointer.core.NpNotificationUtilHelper;
import npble.nopointer.util.BleUtil;

/** J29: notifications, calls and SMS caught by the listener reach the band as 0xFF0D frames. */
public class MessagePushTest extends SettingsBase {

    @Test
    public void notificationCallAndSmsToBand() throws Exception {
        // the listener helper is a singleton: let it register its receivers with this test's app
        Field registered = NpNotificationUtilHelper.class.getDeclaredField("appContext");
        registered.setAccessible(true);
        registered.set(NpNotificationUtilHelper.getInstance(), null);
        deviceTab();
        // Builds the listener service through its lifecycle so it can take notifications.
        NpNotificationService listener = Robolectric.setupService(NpNotificationService.class);
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Ann").setContentText("See you at 8").build();
        // The package name decides the message type; here it is WeChat's.
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle(200);
        // type 2 (WeChat), 2 frames: "Ann:See you" + "at 8" padded with spaces
        assertEquals(Arrays.asList("AB0011FF0D020201" + hex("Ann:See you "), "AB0011FF0D020202" + hex("at 8        ")), sent());

        band.clearReceived();
        // A ringing-state broadcast with a number becomes a type 09 call frame that carries only
        // the number.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        idle(200);
        assertEquals(Arrays.asList("AB0011FF0D090101" + hex("10086       ")), sent());

        band.clearReceived();
        // an SMS-DELIVER from 27838890001: "hellohello"
        byte[] pdu = BleUtil.hexStr2Byte("07917283010010F5040BC87238880900F10000993092516195800AE8329BFD4697D9EC37");
        // Delivered like a real SMS broadcast, with the raw PDU and its format.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        idle(200);
        // The sender and colon fill the first 12 bytes, and the text fills the second.
        assertEquals(Arrays.asList("AB0011FF0D030201" + hex("27838890001:"), "AB0011FF0D030202" + hex("hellohello  ")), sent());
    }

    @Test
    public void whichNotificationsGoOut() throws Exception {
        deviceTab();
        MessageRemindEntity remind = new MessageRemindEntity();
        // Only WeChat is turned off; the rest of the entity keeps its defaults.
        remind.setBoolEnableWecaht(false);
        SharedPrefereceRemind.save(remind);
        post("com.tencent.mm", "Ann", "switched off");
        // Neither the system package nor the untitled message from an unlisted app gets through,
        // and WeChat is off. So only the com.tencent.tim message is sent, as type 01.
        post("android", "Keyboard", "system");
        post("org.example.mail", "", "no title, other apps off");
        post("com.tencent.tim", "Bo", "hi");
        assertEquals(Arrays.asList("AB0011FF0D010101" + hex("Bo:hi       ")), sent());

        band.clearReceived();
        // Enabling other apps lets Mail through as type 0E, but the untitled message is still
        // dropped.
        remind.setBoolEnableOther(true);
        SharedPrefereceRemind.save(remind);
        post("org.example.mail", "", "no title");
        post("org.example.mail", "Mail", "x");
        assertEquals(Arrays.asList("AB0011FF0D0E0101" + hex("Mail:x      ")), sent());
    }

    /** One app notification, as if the last one came long ago (it drops those within 10 ms of
     *  the one before, by the wall clock). */
    private static void post(String pack, String title, String content) throws Exception {
        // A private field, set to 0 so that this call never counts as within 10 ms of the last.
        Field last = MsgPushHelper.class.getDeclaredField("lastMsgTime");
        last.setAccessible(true);
        last.set(MsgPushHelper.getInstance(), 0L);
        MsgPushHelper.getInstance().onAppMsgReceive(pack, title, content);
        idle(50);
    }

    private static String hex(String s) throws Exception {
        // Encodes the text as UTF-8 hex, matching how the expected frames carry it.
        return BleUtil.byte2HexStr(s.getBytes("UTF-8"));
    }
}
