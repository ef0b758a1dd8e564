/*
 * Sets two alarm slots through the list, setting and week screens, and checks each 0xFF0E frame
 * the band receives and the summary text. It then reopens the list to see the saved state. Slot 3
 * shows that six weekdays are listed by name, not as "Weekdays". It also shows that clearing every
 * day makes a one-time alarm whose end date carries its time. The edit helper walks the three
 * screens in order and waits for each one to close before going on.
 */
package com.yc.fit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.activity.device.alarmclock.AlarmClockSettingActivity;
import com.yc.fit.activity.device.alarmclock.DevAlarmClockEntityActivity;
import com.yc.fit.activity.device.alarmclock.WeekActivity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;

import org.junit.Test;

import java.util.Arrays;

/** J23: alarm slots -> time, name, repeat days -> 0xFF0E; a one-time alarm gets its end date. */
public class AlarmClockTest extends SettingsBase {

    @Test
    public void setAlarmsAndReopen() throws Exception {
        deviceTab();
        main.findViewById(R.id.device_alarm_clock_item).performClick();
        DevAlarmClockEntityActivity list = open(main, DevAlarmClockEntityActivity.class);

        // slot 2: 07:30 "Gym" on Monday and Wednesday
        edit(list, R.id.clock_item_rl_2, 7, 30, "Gym", 0, 2);
        // Saved while switched off. The frame carries slot byte 01 (slot 2 counted from 0), switch
        // 00, hour 07 and minute 1E (30). It ends with days 05: one bit per picked day with Monday
        // lowest, so Monday plus Wednesday give 1 + 4.
        assertEquals(Arrays.asList("AB0008FF0E800100071E05"), sent());
        assertEquals("Gym , Mon,Wed", shown(list, R.id.clock_info_txtView_2));
        ((SwitchView) list.findViewById(R.id.clock_switchbtn_2)).performClick();
        idle(100);
        // Switching on resends the same slot with the switch byte set to 01.
        assertEquals("AB0008FF0E800101071E05", sent().get(1));

        // slot 3: Mon..Sat is not "Weekdays"; then no day at all: once at 06:05 (on until it ends), switched off
        band.clearReceived();
        edit(list, R.id.clock_item_rl_3, 6, 5, "", 0, 1, 2, 3, 4, 5);
        assertEquals("Alarm , Mon,Tue,Wed,Thu,Fri,Sat", shown(list, R.id.clock_info_txtView_3));
        // Toggling the same six days again unticks them all, which leaves no repeat day.
        edit(list, R.id.clock_item_rl_3, 6, 5, "Wake", 0, 1, 2, 3, 4, 5);
        assertEquals("Wake , Once", shown(list, R.id.clock_info_txtView_3));
        // Index 2 is slot 3, since the stored list counts from 0.
        DevClockEntity once = SharedPrefereceClock.read().get(2);
        assertTrue(once.getEndDate(), once.getEndDate().endsWith(" 06:05:00"));
        SwitchView onceSwitch = list.findViewById(R.id.clock_switchbtn_3);
        onceSwitch.performClick();
        idle(100);
        // The first save of slot 3 carries days 3F (six bits). The second save clears the days and
        // turns the switch on. The click then turns it off again.
        assertEquals(Arrays.asList("AB0008FF0E80020006053F", "AB0008FF0E800201060500", "AB0008FF0E800200060500"), sent());

        // Builds the list afresh, so what follows is read from what was saved.
        DevAlarmClockEntityActivity again = reopen(list);
        assertEquals("07:30", shown(again, R.id.clock_time_txtView_2));
        assertTrue(((SwitchView) again.findViewById(R.id.clock_switchbtn_2)).isOpened());
        assertEquals("Wake , Once", shown(again, R.id.clock_info_txtView_3));
        assertTrue("the refresh switches a one-time alarm on until it ends", ((SwitchView) again.findViewById(R.id.clock_switchbtn_3)).isOpened());
    }

    /** Opens a slot, sets time and name, toggles the given weekdays (0 = Monday) and saves. */
    private void edit(DevAlarmClockEntityActivity list, int row, int hour, int minute, String name, int... days) {
        list.findViewById(row).performClick();
        AlarmClockSettingActivity setting = open(list, AlarmClockSettingActivity.class);
        ((NumberPicker) setting.findViewById(R.id.hour_picker)).setValue(hour);
        ((NumberPicker) setting.findViewById(R.id.minute_picker)).setValue(minute);
        ((EditText) setting.findViewById(R.id.clock_name_editTxt)).setText(name);
        setting.findViewById(R.id.clock_repeat_view).performClick();
        WeekActivity week = open(setting, WeekActivity.class);
        RecyclerView days7 = week.findViewById(R.id.week_list_view);
        for (int d : days) {
            days7.findViewHolderForAdapterPosition(d).itemView.performClick();
            idle(50);
        }
        // Leaving the week screen with back hands the chosen days to the setting screen; returnTo
        // waits for that before the save click.
        week.onBackPressed();
        returnTo(setting, week);
        setting.findViewById(R.id.rightView).performClick();
        returnTo(list, setting);
    }
}
