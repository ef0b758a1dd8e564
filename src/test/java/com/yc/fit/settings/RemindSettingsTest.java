/*
 * Covers four reminder screens opened from the Device tab. Each test makes its choices with clicks
 * and pickers, asserts the frames sent to the band and the saved preference, then reopens the
 * screen to see the choices shown. The last test goes the other way: the band pushes a sedentary
 * setting, then asks for the phone's sedentary and alarm settings.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.activity.device.DeviceHandLightActivity;
import com.yc.fit.activity.device.DeviceNotRemindActivity;
import com.yc.fit.activity.device.DeviceSedentarySettingActivity;
import com.yc.fit.activity.device.DrinkReminderActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceDrink;
import com.yc.fit.sharedpreferences.SharedPrefereceHandLight;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.sharedpreferences.SharedPrefereceNotRemind;

import org.junit.Test;

import java.util.Arrays;

/** J24 sedentary, J25 drink, J26 raise-to-wake, J27 do-not-disturb: each screen's choice is sent,
 *  saved and shown again when the screen reopens. */
public class RemindSettingsTest extends SettingsBase {

    @Test
    public void sedentary() throws Exception {
        deviceTab();
        main.findViewById(R.id.long_sit_item).performClick();
        DeviceSedentarySettingActivity screen = open(main, DeviceSedentarySettingActivity.class);
        // Turning the switch on sends a frame at once, still with duration 00.
        screen.findViewById(R.id.sedentary_switchBtn_view).performClick();
        screen.findViewById(R.id.sedentary_time_view).performClick();
        // Choice 2 is 90 minutes, sent as 5A.
        pick(2);
        assertEquals(Arrays.asList("AB0005FF108001" + "00", "AB0005FF108001" + "5A"), sent());
        assertEquals(90, SharedPrefereceLongSit.read().getIntLongSitDuration());
        Activity again = reopen(screen);
        assertTrue(((SwitchView) again.findViewById(R.id.sedentary_switchBtn_view)).isOpened());
        assertEquals("90 min", shown(again, R.id.sedentary_time_txtView));
    }

    @Test
    public void drink() throws Exception {
        deviceTab();
        main.findViewById(R.id.drink_water_item).performClick();
        DrinkReminderActivity screen = open(main, DrinkReminderActivity.class);
        screen.findViewById(R.id.drink_space_time_view).performClick();
        // Choice 1 is 60 minutes, hence 3C in the frame checked below.
        pick(1);
        screen.findViewById(R.id.sleep_mode_start_time_view).performClick();
        // Two values set an hour and a minute, shown later as 09:00.
        pick(9, 0);
        screen.findViewById(R.id.sleep_mode_end_time_view).performClick();
        pick(21, 30);
        screen.findViewById(R.id.not_remind_mode_switchBtn_view).performClick();
        idle(100);
        // start and end are kept on the phone only; the band gets switch and interval
        assertEquals("AB0005FF4680013C", sent().get(sent().size() - 1));
        // The end hour is saved on the phone even though the band never receives it.
        assertEquals(21, SharedPrefereceDrink.read().getIntEndHour());
        Activity again = reopen(screen);
        assertEquals("60 min\n09:00\n21:30", shown(again, R.id.drink_space_time_txtView) + "\n"
                + shown(again, R.id.sleep_mode_start_time_txtView) + "\n" + shown(again, R.id.sleep_mode_end_time_txtView));
        assertTrue(((SwitchView) again.findViewById(R.id.not_remind_mode_switchBtn_view)).isOpened());
    }

    @Test
    public void raiseToWake() throws Exception {
        deviceTab();
        main.findViewById(R.id.hand_light_item).performClick();
        DeviceHandLightActivity screen = open(main, DeviceHandLightActivity.class);
        screen.findViewById(R.id.sleep_mode_start_time_view).performClick();
        pick(8, 15);
        screen.findViewById(R.id.sleep_mode_end_time_view).performClick();
        pick(22, 45);
        // The second frame ends with 08 0F 16 2D, that is 08:15 and 22:45.
        assertEquals("AB0008FF128001080F162D", sent().get(1));
        assertEquals(45, SharedPrefereceHandLight.read().getIntNotRemindEndMinute());
        Activity again = reopen(screen);
        assertEquals("08:15-22:45", shown(again, R.id.sleep_mode_start_time_txtView) + "-" + shown(again, R.id.sleep_mode_end_time_txtView));
    }

    @Test
    public void doNotDisturb() throws Exception {
        deviceTab();
        main.findViewById(R.id.not_remind_item).performClick();
        DeviceNotRemindActivity screen = open(main, DeviceNotRemindActivity.class);
        screen.findViewById(R.id.not_remind_mode_switchBtn_view).performClick();
        screen.findViewById(R.id.sleep_mode_start_time_view).performClick();
        // A window that crosses midnight, 23:00 to 07:00.
        pick(23, 0);
        screen.findViewById(R.id.sleep_mode_end_time_view).performClick();
        pick(7, 0);
        // Three frames: the switch turned on with 00:00 at both ends, then the start set to 17
        // (23), then the end set to 07.
        assertEquals(Arrays.asList("AB0008FF11800100000000", "AB0008FF118001170000 00".replace(" ", ""),
                "AB0008FF11800117000700"), sent());
        assertTrue(SharedPrefereceNotRemind.read().isBoolNotRemindEnable());
        Activity again = reopen(screen);
        assertTrue(((SwitchView) again.findViewById(R.id.not_remind_mode_switchBtn_view)).isOpened());
        assertEquals("23:00-07:00", shown(again, R.id.sleep_mode_start_time_txtView) + "-" + shown(again, R.id.sleep_mode_end_time_txtView));
        // the Device tab shows the row on
        main.findViewById(R.id.page1).performClick();
        // Leaving the tab and coming back makes it reload the state text.
        main.findViewById(R.id.page2).performClick();
        idle(100);
        assertEquals("On", shown(main, R.id.device_not_remind_state_tv));
    }

    /** The band changes the sedentary reminder itself, then asks for the phone's settings. */
    @Test
    public void bandSideSettings() throws Exception {
        deviceTab();
        main.findViewById(R.id.long_sit_item).performClick();
        DeviceSedentarySettingActivity screen = open(main, DeviceSedentarySettingActivity.class);
        // The band reports sedentary on with 3C, 60 minutes, and the open screen updates.
        band.notifyHex("AB0005FF1080013C");
        idle(100);
        assertTrue(((SwitchView) screen.findViewById(R.id.sedentary_switchBtn_view)).isOpened());
        assertEquals("60 min", shown(screen, R.id.sedentary_time_txtView));
        // Requests for the sedentary and alarm settings. The phone answers with its sedentary
        // frame and one 0xFF0E frame for each of five slots, 0 to 4, all empty.
        band.notifyHex("AB0002FF10");
        band.notifyHex("AB0002FF0E");
        idle(200);
        assertEquals(Arrays.asList("AB0005FF1080013C", "AB0008FF0E800000000000", "AB0008FF0E800100000000",
                "AB0008FF0E800200000000", "AB0008FF0E800300000000", "AB0008FF0E800400000000"), sent());
    }
}
