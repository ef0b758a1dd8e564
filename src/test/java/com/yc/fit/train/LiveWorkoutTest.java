/*
 * Runs one workout from countdown to finish with fed step-counter readings and GPS fixes. It
 * checks the figures shown while running, what a pause freezes and drops, the record saved on
 * Stop, and the Index card that shows it afterwards. The readings go through the step service and
 * location manager into the workout screen; its static route list and the workout database are
 * then read back.
 */
package com.yc.fit.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.activity.train.TrainProgressActivity;

import org.junit.Test;

import java.util.List;

/** J18: countdown, timer, pedometer steps, distance, kcal, route, pause / continue / stop / finish,
 *  the workout saved and shown on the Index's last-workout card. */
public class LiveWorkoutTest extends TrainBase {

    @Test
    public void workoutSavedAndShownOnIndex() {
        TrainProgressActivity run = startWorkout(30);
        idle(500);
        // Half a second in, the countdown still shows 3; it steps down once a second and reads GO!
        // by 3.5 s.
        assertEquals("3", shown(run, R.id.train_time_count_down_txtView));
        idle(1000);
        assertEquals("2", shown(run, R.id.train_time_count_down_txtView));
        idle(2000);
        assertEquals("GO!", shown(run, R.id.train_time_count_down_txtView));
        countdown(run);
        assertEquals(View.GONE, run.findViewById(R.id.timeCountDown_rl).getVisibility());

        counter(5000);
        at(31.2000, 121.5000);
        counter(5060);
        at(31.2002, 121.5000);
        // A fix a hair away from the last one is not added, so these four fixes leave three route
        // points.
        at(31.20020001, 121.5000);
        counter(5100);
        at(31.2004, 121.5000);
        // 100 steps at 170 cm (0.765 m a step) and 60 kg, run factor 1.036
        assertEquals("100", shown(run, R.id.train_step_value_txtView));
        assertEquals("76", shown(run, R.id.train_step_distance_value_txtView));
        // 60 kg × 0.0765 km × 1.036 = 4.76 kcal, shown whole as 4.
        assertEquals("4", shown(run, R.id.train_step_calorie_value_txtView));
        assertEquals(3, TrainProgressActivity.latLngList.size());

        holdPause(run);
        assertEquals(View.VISIBLE, run.findViewById(R.id.train_continue_or_stop_view).getVisibility());
        String pausedAt = shown(run, R.id.train_time_txtView);
        // While paused, the reading of 5150 and the fix at 31.2010 change neither the steps nor
        // the clock, and that fix never joins the route.
        counter(5150);
        at(31.2010, 121.5000);
        idle(1500);
        assertEquals("100", shown(run, R.id.train_step_value_txtView));
        assertEquals(pausedAt, shown(run, R.id.train_time_txtView));
        run.findViewById(R.id.train_continue_btn).performClick();
        waitFor("timer goes on", () -> !pausedAt.equals(shown(run, R.id.train_time_txtView)), 5000);
        counter(5160);
        at(31.2006, 121.5000);
        // Only the 10 steps after the paused reading of 5150 count, so the 50 taken during the
        // pause are lost.
        assertEquals("110", shown(run, R.id.train_step_value_txtView));

        holdPause(run);
        // The clock is set to 75 s rather than waited for.
        elapsed(run, 75);
        run.findViewById(R.id.train_stop_btn).performClick();
        idle(100);
        answer(true);
        assertEquals(View.VISIBLE, run.findViewById(R.id.train_finish_view).getVisibility());
        List<TrainBean> saved = TrainDatabaseUtils.getInstance().getAllDataByDesc();
        assertEquals(1, saved.size());
        TrainBean bean = saved.get(0);
        assertEquals(110, bean.getStep());
        // 110 × 0.765 m = 84.15 m, saved as 84; 60 × 0.08415 × 1.036 gives 5 kcal.
        assertEquals(84, bean.getDistance());
        assertEquals(5, bean.getCalorie());
        assertEquals(75, bean.getTime());
        assertEquals(4, new Gson().fromJson(bean.getLatLngList(), List.class).size());
        run.findViewById(R.id.train_finish_btn).performClick();
        assertTrue(run.isFinishing());

        String card = text(main.findViewById(R.id.index_train_view));
        assertTrue(card, card.contains("84\n") && card.contains("00:01:15\n") && card.contains("110\n") && card.contains("5\n"));
    }
}
