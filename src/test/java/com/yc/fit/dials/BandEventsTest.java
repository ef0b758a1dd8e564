/*
 * Checks what the phone does when the band sends it requests, using DialsBase's emulated band and
 * Robolectric shadows. Reply rules are set before the device tab opens, and stale MainActivity
 * listeners are taken off the shared ObjObserver so that only this test's screen reacts. The band
 * then sends its requests one by one, and each effect is read back: a dialog and a settings
 * intent, a toast, vibration and notification, media key events, an ended call and a command
 * written to the band. The nested shadow replaces TelecomManager.endCall so that ended calls can
 * be counted.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.observer.ObjObserver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.Set;

/** J39: what the band asks of the phone: audio pairing (0xFF36), find phone (0xFF16), music keys (0xFF28),
 *  hang up (0xFF34); and the band's language following the phone's (0xFF18). */
@Config(shadows = BandEventsTest.EndCallTelecom.class)
public class BandEventsTest extends DialsBase {

    /** Counts the calls ended (Robolectric's TelecomManager ends none). */
    @Implements(TelecomManager.class)
    public static class EndCallTelecom extends ShadowTelecomManager {
        /**
         * Static, so the test can read the count without reaching the shadow instance; the test
         * sets it to 0 before the hang-up request.
         */
        static int ended;

        @Implementation
        public boolean endCall() {
            // Reports success and only counts; no call state changes.
            ended++;
            return true;
        }
    }

    @Test
    public void bandEventsReachThePhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Ending a call through TelecomManager needs ANSWER_PHONE_CALLS, so it is granted before
        // the band's hang-up request arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        // info: the band names its audio side (byte 13 bit 1); asked, it answers "Band Audio"
        replies("AB0002FF21 -> AB000CFF210100030077C5002B0301",
                "AB0002FF36 -> AB0014FF3642616E6420417564696F0000000000");
        // the main screens of earlier tests still listen (the observer is a singleton): only this app's may
        ((Set<?>) ReflectionHelpers.getField(ObjObserver.getInstance(), "objCallbacks")).removeIf(c -> c instanceof MainActivity);
        deviceTab();
        // The expected prompt wraps the name the band returned between two string resources, with
        // no separators added.
        String pairing = app.getString(R.string.add_audio_device_pre) + "Band Audio" + app.getString(R.string.add_audio_device_next);
        assertTrue(dialogTexts().contains(pairing));
        // Accepting the pairing prompt must open the system Bluetooth settings screen.
        answer(true);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        band.notifyHex("AB0002FF16"); // find phone
        idle(100);
        assertEquals(app.getString(R.string.device_is_fond_phone), ShadowToast.getTextOfLatestToast());
        // The vibration pattern must match these six timings exactly, in order.
        assertArrayEquals(new long[]{2000, 800, 1000, 500, 1000, 300}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 1366 must carry the same text as the toast.
        assertEquals(app.getString(R.string.device_is_fond_phone), shadowOf(shadowOf(nm).getNotification(1366)).getContentText());

        band.notifyHex("AB0004FF288001"); // play / pause
        band.notifyHex("AB0004FF288003"); // next
        idle(100);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Two band keys give four dispatched events; index 0 is checked against the first key and
        // index 3 against the second, so each key yields two events.
        assertEquals(4, shadowOf(audio).getDispatchedMediaKeyEvents().size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(3).getKeyCode());

        // The counter is static and could hold counts from earlier runs, so it is zeroed before
        // the single expected call.
        EndCallTelecom.ended = 0;
        band.notifyHex("AB0002FF34"); // hang up
        idle(100);
        assertEquals(1, EndCallTelecom.ended);

        // The default locale is process-wide, so it is restored in finally; otherwise later tests
        // would run in German.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // The broadcast is sent only after the default has changed, so the receiver reads
            // GERMANY when it rebuilds the language command.
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            idle(100);
        } finally {
            Locale.setDefault(before);
        }
        assertTrue(sent().contains("AB0004FF188005"));
    }
}
