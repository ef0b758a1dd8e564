/*
 * Tests the path from band packets to the Index tab. It seeds a workout and scripts the info, step
 * and sleep replies, then binds. After the weather arrives, it pushes hourly records and HR, SpO2
 * and BP results, waits until the worker thread has stored them, and switches tabs so the Index
 * tab reloads. It checks the shown numbers, then pulls to refresh with a new step reply. The
 * helpers sleep, hour and pullDown build today's frames and the drag gesture; sleep is also used
 * by LinkRulesTest.
 */
package com.yc.fit.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.database.hourRaw.HourRawEntity;
import com.yc.fit.views.progressBar.YCProgressBarView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J9: the band's step, sleep, hourly and measurement packets -> database -> the Index tab. */
@Config(shadows = FitTest.PlaceGeocoder.class)
public class SyncDashboardTest extends LinkBase {

    @Test
    public void syncFillsTheIndexTab() {
        // Empties every table the dashboard reads, so the shown values come only from this test's
        // data.
        clearTables(StepBean.class, SleepBean.class, HourRawEntity.class, HRBean.class, BOBean.class, BPBean.class, TrainBean.class);
        TrainBean workout = new TrainBean();
        // The workout finished an hour ago, lasted 1800 s and covered 2100 m; it becomes the "last
        // workout" row.
        workout.setDate(System.currentTimeMillis() - 3600_000L);
        workout.setTime(1800);
        workout.setStep(3000);
        workout.setDistance(2100);
        workout.setCalorie(150);
        TrainDatabaseUtils.getInstance().saveTrainBean(workout);
        // last night, ending today: deep 01:00-03:00, light 03:00-04:30, (awake gap), light 04:40-05:10
        band.clearReplies();
        band.addReply("AB0002FF21 -> AB000CFF210100030077C5002B0101");
        band.addReply("AB0003FF0A08 -> AB000D000A0800185A00F50011A8003E");
        band.addReply("AB0003FF0B81 -> " + sleep(1, 0, 0, 120) + " " + sleep(3, 0, 1, 90) + " " + sleep(4, 40, 1, 30)
                + " AB0006FF0B84FFFF03");

        MainActivity main = startBound();
        // the phone's location (Shenzhen, Nanshan) -> the server's weather of that district
        PlaceGeocoder.locate();
        TextView weather = main.findViewById(R.id.index_weather_temperature_tv);
        waitFor(() -> weather.getText().toString().equals("27℃"), 20000);
        // the band pushes its hourly records of today and a finished HR, SpO2 and BP measurement
        band.notifyHex(hour(1, 66));
        band.notifyHex(hour(2, 75));
        band.notifyHex("AB0005FF2A81FFFF");
        band.notifyHex("AB0004FF023148");
        band.notifyHex("AB0004FF023262");
        band.notifyHex("AB0005FF02337850");
        // (the results are stored on a worker thread)
        waitFor(() -> HRDatabaseUtils.getInstance().getLastHRBean() != null && BODatabaseUtils.getInstance().getLastHRBean() != null
                && BPDatabaseUtils.getInstance().getLastHRBean() != null, 2000);
        // Leaving and returning to the Index tab makes it read the database again.
        main.findViewById(R.id.page2).performClick();
        main.findViewById(R.id.page1).performClick();
        idle(500);
        // The sleep and measurement dates show as today in yyyy/MM/dd.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(System.currentTimeMillis());

        assertEquals("6234", shown(main, R.id.index_health_step_tv));
        assertEquals("4520", shown(main, R.id.index_health_distanceM_tv));
        assertEquals("245", shown(main, R.id.index_health_calorie_tv));
        assertEquals("62", shown(main, R.id.index_health_time_tv));
        YCProgressBarView progress = main.findViewById(R.id.index_step_progressBar_view);
        // The progress maximum is the default step goal of 8000, and its value is the synced step
        // count.
        assertEquals(8000f, progress.getMax(), 0);
        assertEquals(6234f, progress.getValue(), 0);
        // sleep: deep 120 + light 120 min shown as 4 h 0 min; the 10 min gap counts as awake
        assertEquals(today, shown(main, R.id.index_sleep_date_tv));
        // 120 deep + 90 + 30 light = 240 min, shown as 4 h 0 min. The awake 0:10 is the gap from
        // 04:30 to 04:40.
        assertEquals("4", shown(main, R.id.index_sleep_hour_tv));
        assertEquals("0", shown(main, R.id.index_sleep_minute_tv));
        assertEquals("2:00'", shown(main, R.id.index_sleep_deep_tv));
        assertEquals("2:00'", shown(main, R.id.index_sleep_light_tv));
        assertEquals("0:10'", shown(main, R.id.index_sleep_awake_tv));
        // all-day HR of today, last measurements, last workout
        assertEquals("75", shown(main, R.id.index_all_day_hr_max_tv));
        assertEquals("66", shown(main, R.id.index_all_day_hr_min_tv));
        assertEquals("75", shown(main, R.id.index_all_day_last_hr_tv));
        assertEquals("72", shown(main, R.id.index_health_hr_tv));
        assertEquals("98", shown(main, R.id.index_health_ox_tv));
        assertEquals("120/80", shown(main, R.id.index_health_blood_tv));
        assertEquals(today, shown(main, R.id.index_health_hr_date_tv));
        // The workout's 1800 s shows as 00:30:00.
        assertEquals("2100", shown(main, R.id.item_train_history_child_distance_value_txtView));
        assertEquals("00:30:00", shown(main, R.id.item_train_history_child_time_value_txtView));
        // The connect banner is hidden while a band is bound.
        assertEquals(View.GONE, main.findViewById(R.id.index_connect_state_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.index_weather_layout).getVisibility());

        // pull to refresh asks the band again; its new count shows
        band.clearReceived();
        band.clearReplies();
        band.addReply("AB0003FF0A08 -> AB000D000A080019640104001388004B");
        pullDown(main.findViewById(R.id.index_refresh_view));
        idle(1000);
        assertTrue(sent().toString(), sent().contains("AB0003FF0A08") && sent().contains("AB0003FF0B81"));
        assertEquals("6500", shown(main, R.id.index_health_step_tv));
        assertEquals("5000", shown(main, R.id.index_health_distanceM_tv));
    }

    /** A 0xFF0B 0x84 sleep segment of today (type 0 deep, 1 light, 2 awake). */
    static String sleep(int hour, int minute, int type, int minutes) {
        // Year is sent as year − 2000 and month as Calendar's 0-based month + 1, one byte each;
        // minutes take two bytes. For example, sleep(1, 0, 0, 120) ends with 01 00 00 0078.
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "AB000BFF0B84%02X%02X%02X%02X%02X%02X%04X", c.get(Calendar.YEAR) - 2000,
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, minute, type, minutes);
    }

    /** A 0xFF2A hourly record of today: 500 steps, 20 kcal, 350 m, the HR, BP 118/76, SpO2 97. */
    static String hour(int hour, int hr) {
        // The start of the given hour of today becomes epoch seconds in 8 hex digits, and the HR
        // goes in one byte, so 66 becomes 42.
        return String.format(Locale.US, "AB0011FF2A%08X0001F40014015E%02X764C61", day(0, hour, 0).getTimeInMillis() / 1000, hr);
    }

    /** A finger drag down the pull-to-refresh layout. */
    static void pullDown(View layout) {
        // Presses at y = 10, moves from y = 60 to 1160 in steps of 100 (12 moves), and lifts at
        // 1200. Each event time is offset by its y so the drag has a duration.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
    }
}
