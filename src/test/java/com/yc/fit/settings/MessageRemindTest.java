/*
 * Opens the message reminder screen with notification access and phone permissions granted. It
 * checks the 0xFF0C reminder-flag frames as the SMS permission is refused, WeChat is turned off,
 * and SMS is turned on again with the permission allowed. Reopening the screen must show the saved
 * switches.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceMessageSettingActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** J28: per-app reminder flags -> 0xFF0C, with notification access and the SMS / call permissions. */
public class MessageRemindTest extends SettingsBase {

    /**
     * The two permissions the SMS switch asks for.
     */
    private static final String[] SMS = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};

    @Test
    public void reminderFlags() throws Exception {
        deviceTab();
        // Lists the app's notification service as enabled, so the screen reports access as On.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.yc.fit/npNotificationListener.nopointer.core.NpNotificationService");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        main.findViewById(R.id.device_message_push_item).performClick();
        DeviceMessageSettingActivity screen = open(main, DeviceMessageSettingActivity.class);
        assertEquals("On", shown(screen, R.id.notification_permission_state_tv));

        // SMS reminders are on by default but the permission is missing: refusing turns them off on the band too
        idle(100);
        // Declines the SMS permission prompt shown on entry.
        answer(false);
        screen.findViewById(R.id.wx_switchBtn).performClick();
        idle(100);
        // Across these frames the second flag byte follows SMS and the third follows WeChat. The
        // refusal clears SMS to 00, then the WeChat click clears its own byte.
        assertEquals(Arrays.asList("AB000FFF0C" + "01000101010101010101010100", "AB000FFF0C" + "01000001010101010101010100"), sent());

        // SMS on again, this time allowed
        band.clearReceived();
        screen.findViewById(R.id.sms_switchBtn).performClick();
        idle(100);
        answer(true);
        // The switch must ask for exactly these two permissions.
        assertEquals(Arrays.asList(SMS), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SMS);
        // The grant result is passed to the screen directly, because granting alone does not call
        // it back.
        screen.onRequestPermissionsResult(111, SMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        // The SMS byte is back to 01, and WeChat is still 00.
        assertEquals(Arrays.asList("AB000FFF0C" + "01010001010101010101010100"), sent());

        DeviceMessageSettingActivity again = reopen(screen);
        assertTrue(((SwitchView) again.findViewById(R.id.sms_switchBtn)).isOpened());
        assertFalse(((SwitchView) again.findViewById(R.id.wx_switchBtn)).isOpened());
        assertFalse(SharedPrefereceRemind.read().isBoolEnableWecaht());
    }
}
