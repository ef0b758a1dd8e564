/*
 * Checks training rules through the same fed readings. A duration counts only when the sheet's OK
 * takes it, and a workout that reaches its set time ends and saves itself. Stop saves only past a
 * distance and a time floor. Deleting workouts in the history removes emptied day headers and
 * leaves other days open as they were.
 */
package com.yc.fit.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.activity.train.TrainProgressActivity;
import com.yc.fit.activity.train.history.SportHistoryActivity;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.user.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The rules the training jobs rest on: duration, stop and time-limit saving, distance / kcal,
 *  and the history's day groups after deletes. */
public class TrainRulesTest extends TrainBase {

    @Test
    public void durationOnlyFromOk() {
        TrainActivity train = openTrain();
        train.findViewById(R.id.train_time_setting_btn).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // −200 px is 20 marks on the ruler, i.e. 20 minutes, but the sheet is then cancelled.
        dragRuler(sheet.findViewById(R.id.tran_setting_view_rulerView), -200);
        sheet.cancel(); // dismissed without OK: nothing chosen
        idle(100);
        train.findViewById(R.id.train_start_btn).performClick();
        idle(100);
        assertEquals("Set a workout duration first\nOK\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(!train.isFinishing());

        train.findViewById(R.id.train_time_setting_btn).performClick();
        idle(100);
        // The sheet found before is used again with its ruler still at 20, so 190 px down lands on
        // 1 minute.
        dragRuler(sheet.findViewById(R.id.tran_setting_view_rulerView), 190); // from 20 down to 1
        sheet.findViewById(R.id.tran_setting_view_ok_btn).performClick();
        assertEquals("1", shown(train, R.id.train_time_value_txtView));
        TrainProgressActivity run = start(train);
        countdown(run);
        counter(100);
        counter(130);
        holdPause(run);
        // With the clock set to the 60 s limit, continuing lets the time limit end the workout and
        // save it with the 30 steps counted since the first reading of 100.
        elapsed(run, 60);
        run.findViewById(R.id.train_continue_btn).performClick();
        waitFor("time limit ends the workout", () -> run.findViewById(R.id.train_finish_view).getVisibility() == View.VISIBLE, 5000);
        TrainBean saved = TrainDatabaseUtils.getInstance().getLastTrainBean();
        assertEquals(60, saved.getTime());
        assertEquals(30, saved.getStep());
    }

    @Test
    public void stopSavesOnlyAfterTenMetresAndOneMinute() {
        UserBean user = new UserBean();
        user.setBirthday("1990-01-01");
        user.setHeight("180");
        user.setWeigh("80");
        user.setStepLength("75");
        user.setSex(1);
        SharedPrefereceUserBean.save(user);
        TrainProgressActivity run = startWorkout(30);
        countdown(run);
        counter(1000);
        counter(1013); // 13 steps at 180 cm: 10 m, not more than 10
        holdPause(run);
        elapsed(run, 120);
        // At 180 cm a step is 0.81 m (0.45 of the height, as 170 cm gives 0.765 m), so 13 × 0.81 =
        // 10.53 m, shown as 10.
        assertEquals("10", shown(run, R.id.train_step_distance_value_txtView));
        // 10 m is not past the floor, so Stop only warns, even after 120 s.
        stopAndAnswer(run, "too short to be saved");
        run.findViewById(R.id.train_continue_btn).performClick();
        counter(1114); // 114 steps: 92 m, 80 kg running: 7.6 kcal
        assertEquals("92", shown(run, R.id.train_step_distance_value_txtView));
        assertEquals("7", shown(run, R.id.train_step_calorie_value_txtView));
        holdPause(run);
        elapsed(run, 59);
        // 92 m passes, but 59 s is below the one-minute floor, and neither refused Stop saved
        // anything.
        stopAndAnswer(run, "too short to be saved");
        assertEquals(null, TrainDatabaseUtils.getInstance().getLastTrainBean());
        elapsed(run, 60);
        // At exactly 60 s both floors are met, and confirming saves the workout.
        run.findViewById(R.id.train_stop_btn).performClick();
        idle(100);
        answer(true);
        TrainBean saved = TrainDatabaseUtils.getInstance().getLastTrainBean();
        assertEquals(Arrays.asList(114, 92, 7, 60L), Arrays.asList(saved.getStep(), saved.getDistance(), saved.getCalorie(), saved.getTime()));
    }

    @Test
    public void deletedDaysLeaveOtherDaysAsTheyWere() {
        agree();
        main = startApp();
        List<LatLng> none = null;
        save(workout(0, 9, 0, 900, 1200, 918, 57, none));
        save(workout(-1, 9, 0, 600, 700, 535, 33, none));
        save(workout(-2, 9, 0, 300, 400, 306, 19, none));
        main.findViewById(R.id.index_train_view).performClick();
        TrainActivity train = next(main, TrainActivity.class);
        train.findViewById(R.id.rightView).performClick();
        SportHistoryActivity history = next(train, SportHistoryActivity.class);
        SwipeRecyclerView list = history.findViewById(R.id.swipeRecyclerView);
        // Rows start as day headers, newest first; opening yesterday's header puts its workout at
        // position 2.
        tap(list, 1);
        swipeDelete(list, 2);
        answer(true);
        // Deleting a day's only workout removes that day's header too.
        assertEquals(Arrays.asList(day(0), day(-2)), rows(list));
        tap(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 0);
        // With today opened above it, today's workout sits at position 1, and the oldest day stays
        // open through the delete.
        swipeDelete(list, 1);
        answer(true);
        // 300 s shows as 00:05:00 and 306 m as 0.31 km.
        assertEquals(Arrays.asList(day(-2), "09:00 00:05:00 Duration 400 Steps 0.31 Distance (km) 19 Calories (kcal)"),
                rows(list));
        String card = text(main.findViewById(R.id.index_train_view));
        // The Index card now shows the oldest workout, the only one left.
        assertTrue(card, card.contains("306\n") && card.contains("00:05:00\n") && card.contains("400\n"));
    }

    /**
     * Presses Stop, checks the dialog text and answers no, so the workout stays open.
     */
    private static void stopAndAnswer(TrainProgressActivity run, String message) {
        run.findViewById(R.id.train_stop_btn).performClick();
        idle(100);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(message));
        answer(false); // "continue"
        assertTrue(!run.isFinishing());
    }
}
