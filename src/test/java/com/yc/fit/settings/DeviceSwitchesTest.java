/*
 * Checks two Device-tab settings end to end: turning off the all-day heart rate and sleep monitor
 * switches, and changing the clock to 12-hour. Each test asserts the frames sent to the band and
 * the stored preference. It then builds a new main activity to see the saved value shown there.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceAllDayHrMeasure;
import com.yc.fit.sharedpreferences.SharedPrefereceSleepMonitor;
import com.yc.fit.sharedpreferences.SharedPrefereceTimeformat;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The Device tab's own settings: J21 all-day HR and sleep-monitor switches, J22 12/24 h. */
public class DeviceSwitchesTest extends SettingsBase {

    @Test
    public void allDayHrAndSleepMonitorSwitches() throws Exception {
        deviceTab();
        // Both switches start on, so each click turns one off.
        main.findViewById(R.id.wristband_all_day_measure_sbtn).performClick();
        main.findViewById(R.id.wristband_sleep_monitor_sbtn).performClick();
        idle(200);
        // One frame per switch, in click order.
        assertEquals(Arrays.asList("AB0003FF2A00", "AB0004FF0B8000"), sent());
        assertFalse(SharedPrefereceAllDayHrMeasure.read().isEnable());
        assertFalse(SharedPrefereceSleepMonitor.read().isEnable());

        // A fresh activity reads its switch states from storage, which shows the off state was
        // kept.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertFalse(((SwitchView) again.findViewById(R.id.wristband_all_day_measure_sbtn)).isOpened());
        assertFalse(((SwitchView) again.findViewById(R.id.wristband_sleep_monitor_sbtn)).isOpened());
    }

    @Test
    public void timeFormat() throws Exception {
        deviceTab();
        TextView shown = main.findViewById(R.id.device_time_format_tv);
        assertEquals("24-hour", shown.getText().toString());
        main.findViewById(R.id.time_24format_item).performClick();
        // Choice 0 is 12-hour, sent as FF40 with 01.
        pick(0);
        assertEquals(Arrays.asList("AB0003FF4001"), sent());
        assertEquals("12-hour", shown.getText().toString());
        assertFalse(SharedPrefereceTimeformat.read().isUse24());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertEquals("12-hour", shown(again, R.id.device_time_format_tv));
    }
}
