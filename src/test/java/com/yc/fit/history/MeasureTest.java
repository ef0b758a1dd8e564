/*
 * Drives the heart rate, blood oxygen and blood pressure screens end to end against the scripted
 * band. Each test scripts replies, starts the bound app and opens a detection activity from an
 * Index card. It then starts measuring and checks the frames sent, the live values, the stored
 * row, the Index card after Main resumes and the day page of the history opened from the title
 * icon. A reply script maps one command to the frames the band answers with, and clearReceived
 * empties the sent log so later assertions see only the commands from that point on. The last test
 * skips the scripts and feeds frames straight into the measurement singleton from another thread.
 */
package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.activity.check.BloodPressureDetectionActivity;
import com.yc.fit.activity.check.BoldItchingDetectionActivity;
import com.yc.fit.activity.check.HeartRateDetectionActivity;
import com.yc.fit.activity.count.bo.BOCountActivity;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.activity.count.bp.BPCountActivity;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.activity.count.hr.HRCountActivity;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.bleModule.measure.DevMeasureUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import npble.nopointer.util.BleUtil;

/** J13 / J14 / J15: Index HR, SpO2 and BP cards -> measuring on the band (0xFF02): start and stop,
 *  live values, the result saved (the app saves on a worker thread: the tests wait for it), shown
 *  on the Index card and in the history opened from the title icon. */
public class MeasureTest extends HistoryBase {

    /** Back on the Index tab: Main resumes and the Index reloads its cards. */
    private void backToIndex() {
        // Pausing and resuming Main re-runs its resume path, which is what makes the Index reload
        // its cards; without it the card would still hold the value from before the measurement.
        mainController.pause().resume();
        idle(100);
    }

    @Test
    public void heartRate() throws Exception {
        band.addReply("AB0004FF020901 -> AB0004FF020948 AB0004FF020950"); // live 72, 80
        startWithBand();
        // Drops the post-connect sync commands from the log, so sent() below holds only this
        // screen's start and stop.
        band.clearReceived();
        main.findViewById(R.id.index_hr_view).performClick();
        // Built by hand from the started intent, unlike the other screens, so the test keeps the
        // controller it needs later to pause, stop and destroy this activity.
        ActivityController<HeartRateDetectionActivity> c = Robolectric.buildActivity(HeartRateDetectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        HeartRateDetectionActivity hr = c.get();
        hr.findViewById(R.id.measure_hr_layout).performClick();
        idle(100);
        // value, max, min
        assertEquals("80 80 72", shown(hr, R.id.hr_detection_heart_value_txtView, R.id.hr_detection_max_value_txtView,
                R.id.hr_detection_min_value_txtView));
        hr.findViewById(R.id.measure_hr_layout).performClick(); // stop: the last value is saved
        idle(100);
        // Start ends in 01 and stop in 00: the second click on the same layout toggles measuring
        // off, and nothing else was sent.
        assertEquals("[AB0004FF020901, AB0004FF020900]", sent().toString());
        waitFor(() -> HRDatabaseUtils.getInstance().getLastHRBean() != null);
        backToIndex();
        assertEquals("80", shown(main, R.id.index_health_hr_tv));

        rightIcon(hr).performClick();
        View dayPage = field(next(hr, HRCountActivity.class), "hrCountDayPageView");
        // With a single stored reading of 80, the chart's first line has one point, and max, avg
        // and min all equal that reading.
        assertEquals("80", points(dayPage.findViewById(R.id.hr_day_count_chartView)));
        assertEquals("80 80 80", shown(dayPage, R.id.hr_day_count_max_value_txtView, R.id.hr_day_count_avg_value_txtView,
                R.id.hr_day_count_min_value_txtView));

        // leaving with the system Back key while measuring stops the band
        hr.findViewById(R.id.measure_hr_layout).performClick();
        idle(100);
        band.clearReceived();
        // Pause, stop and destroy is the path the system Back key takes; the stop frame must be
        // the only command it sends.
        c.pause().stop().destroy();
        idle(100);
        assertEquals("[AB0004FF020900]", sent().toString());
    }

    @Test
    public void bloodOxygen() throws Exception {
        band.addReply("AB0004FF021101 -> AB0004FF021161 AB0004FF023262"); // live 97, result 98
        startWithBand();
        band.clearReceived();
        main.findViewById(R.id.index_bo_view).performClick();
        BoldItchingDetectionActivity bo = next(main, BoldItchingDetectionActivity.class);
        bo.findViewById(R.id.measure_ox_layout).performClick();
        idle(100);
        // Only the start is logged: the band's result frame ended the measurement, so the app sent
        // no stop of its own.
        assertEquals("[AB0004FF021101]", sent().toString());
        // value, max, min; the band's result ended the measurement
        assertEquals("98 98 97 " + bo.getString(R.string.start_measure), shown(bo, R.id.bo_detection_heart_value_txtView,
                R.id.bo_detection_max_value_txtView, R.id.bo_detection_min_value_txtView, R.id.bo_detection_start_btn));
        waitFor(() -> BODatabaseUtils.getInstance().getLastHRBean() != null);
        backToIndex();
        assertEquals("98", shown(main, R.id.index_health_ox_tv));
        rightIcon(bo).performClick();
        View dayPage = field(next(bo, BOCountActivity.class), "boCountDayPageView");
        assertEquals("98 98 98", shown(dayPage, R.id.bo_day_count_max_value_txtView, R.id.bo_day_count_avg_value_txtView,
                R.id.bo_day_count_min_value_txtView));

        // stopping through the exit dialog stops the band and keeps the reading
        band.clearReplies();
        band.addReply("AB0004FF021101 -> AB0004FF02115F"); // live 95
        bo.findViewById(R.id.measure_ox_layout).performClick();
        idle(100);
        band.clearReceived();
        backIcon(bo).performClick();
        idle(100);
        // Confirms the dialog the back icon raised; the stop frame and the finishing activity are
        // checked after it.
        answer(true);
        assertEquals("[AB0004FF021100]", sent().toString());
        assertTrue(bo.isFinishing());
        // A 98 row is already stored, so waiting for a non-null last reading would pass at once;
        // the wait is for the row holding 95.
        waitFor(() -> {
            BOBean last = BODatabaseUtils.getInstance().getLastHRBean();
            return last != null && last.getNumber().equals("95");
        });
    }

    @Test
    public void bloodPressure() throws Exception {
        band.addReply("AB0004FF022101 -> AB0005FF02218253 AB0005FF02338253"); // 130/83 (the app takes 0x21 as final too)
        startWithBand();
        band.clearReceived();
        main.findViewById(R.id.index_bp_view).performClick();
        BloodPressureDetectionActivity bp = next(main, BloodPressureDetectionActivity.class);
        bp.findViewById(R.id.measure_blood_layout).performClick();
        idle(100);
        assertEquals("[AB0004FF022101]", sent().toString());
        assertEquals("130/83", shown(bp, R.id.bp_detection_bp_value_txtView));
        waitFor(() -> BPDatabaseUtils.getInstance().getLastHRBean() != null);

        // a failed measurement (255/255) is neither stored nor shown as the last reading
        band.clearReplies();
        // The failure reply is the only script now, so this start gets 255/255 and no valid
        // reading.
        band.addReply("AB0004FF022101 -> AB0005FF0233FFFF");
        bp.findViewById(R.id.measure_blood_layout).performClick();
        // A failed result stores no row, so there is nothing to wait for; a longer idle lets the
        // frame be handled before the old values are checked.
        idle(1000);
        backToIndex();
        assertEquals("130/83", shown(main, R.id.index_health_blood_tv));
        rightIcon(bp).performClick();
        // Max, avg and min all stay 130/83, which shows the 255/255 result did not enter the day's
        // figures.
        View dayPage = field(next(bp, BPCountActivity.class), "bpCountDayPageView");
        // max, avg, min
        assertEquals("130/83 130/83 130/83", shown(dayPage, R.id.bp_day_count_max_value_txtView,
                R.id.bp_day_count_avg_value_txtView, R.id.bp_day_count_min_value_txtView));
    }

    /** The band's frames arrive on its own thread: a last reading, then the band's stop. */
    private static void fromBandThread(String... frames) throws InterruptedException {
        Thread bandThread = new Thread(() -> {
            for (String frame : frames) DevMeasureUtil.getInstance().receiveData(BleUtil.hexStr2Byte(frame));
        });
        bandThread.start();
        // Joining returns only after receiveData has handled every frame, so the waitFor that
        // follows covers just the save on the worker thread.
        bandThread.join();
    }

    @Test
    public void theBandsStopKeepsTheReadingJustBeforeIt() throws Exception {
        // No replies are scripted: each screen is opened and its frames are fed in directly, with
        // no measure click and so no start command from the app.
        startWithBand();
        main.findViewById(R.id.index_hr_view).performClick();
        next(main, HeartRateDetectionActivity.class);
        fromBandThread("AB0004FF020948", "AB0004FF02FFFF"); // 72, stop
        waitFor(() -> HRDatabaseUtils.getInstance().getLastHRBean() != null);
        assertEquals("72", HRDatabaseUtils.getInstance().getLastHRBean().getNumber());

        main.findViewById(R.id.index_bo_view).performClick();
        next(main, BoldItchingDetectionActivity.class);
        fromBandThread("AB0004FF02115F", "AB0004FF02FFFF"); // 95, stop
        waitFor(() -> BODatabaseUtils.getInstance().getLastHRBean() != null);
        assertEquals("95", BODatabaseUtils.getInstance().getLastHRBean().getNumber());

        main.findViewById(R.id.index_bp_view).performClick();
        next(main, BloodPressureDetectionActivity.class);
        // No stop frame follows, since the 0x21 frame alone is taken as the result.
        fromBandThread("AB0005FF02218253"); // 130/83, taken as final
        waitFor(() -> BPDatabaseUtils.getInstance().getLastHRBean() != null);
        assertEquals("130", BPDatabaseUtils.getInstance().getLastHRBean().getBpH());
    }
}
