/*
 * Sets each women's health option on the settings screen, plus the ovulation peak reminder on the
 * reminder mode screen. It then checks the 0xFF49 frames, the saved settings and what the reopened
 * screen shows.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.fit.R;
import com.yc.fit.activity.device.woman.RemindModeSettingActivity;
import com.yc.fit.activity.device.woman.WomanSettingActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J36: women's health settings and reminders -> 0xFF49 [en, cycle, period, start (s, 32 bits), 4 flags, h, m]. */
public class WomanSettingTest extends DialsBase {

    @Test
    public void settingsAndRemindersGoToTheBandOnceEach() throws Exception {
        replies();
        deviceTab();
        WomanSettingActivity screen = open(R.id.woman_remind_item, WomanSettingActivity.class);
        tap(screen, R.id.item_woman_enable);
        tap(screen, R.id.item_cycle_days);
        // The pickers take an index; the frame below expects 30 cycle days from index 15 and 6
        // period days from index 4.
        pick(30 - 15);
        tap(screen, R.id.item_period_days);
        pick(6 - 2);
        tap(screen, R.id.item_last_start_date);
        pick(2024, 5, 1);
        tap(screen, R.id.item_remind_time);
        pick(20, 30);
        tap(screen, R.id.item_remind_mode);
        RemindModeSettingActivity mode = next(screen, RemindModeSettingActivity.class);
        tap(mode, R.id.sv_ovulation_peak_remind);
        // Sixteen seconds of looper time let any resend show up in the frame count.
        idle(16000);

        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2024, Calendar.MAY, 1);
        // The start date is local midnight on 1 May 2024 in seconds, as eight hex digits; of the
        // four flag bytes only the third is set, after the peak reminder tap.
        String expected = String.format(Locale.US, "AB000FFF4901%02X%02X%08X%s%02X%02X",
                30, 6, start.getTimeInMillis() / 1000, "00000100", 20, 30);
        List<String> frames = sent("AB000FFF49");
        // six changes, six frames: a write the band acknowledged is not sent again
        assertEquals(6, frames.size());
        // The sixth frame carries every change made.
        assertEquals(expected, frames.get(5));
        WomanParaBean saved = SharedPrefereceWomanPara.read();
        assertTrue(saved.isEnable() && saved.isBeforeStart1DayPeakOvulation());
        assertEquals("2024-05-01", saved.getLastStartDate());

        WomanSettingActivity again = reopen(screen);
        String shown = text(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30") && shown.contains("2024-05-01") && shown.contains("20:30"));
    }
}
