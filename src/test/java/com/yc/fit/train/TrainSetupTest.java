/*
 * Walks the first way into a workout. The location notice appears from the Index card until it is
 * agreed, and Start with no duration only warns. The duration is then set on the ruler sheet, and
 * Start opens the countdown.
 */
package com.yc.fit.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.activity.LocationPermisisonActivity;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.activity.train.TrainProgressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J17: the location notice (until agreed), the duration ruler and start. */
public class TrainSetupTest extends TrainBase {

    @Test
    public void noticeRulerStart() {
        MainActivity main = startApp();
        main.findViewById(R.id.index_train_view).performClick();
        LocationPermisisonActivity notice = next(main, LocationPermisisonActivity.class);
        // Disagreeing closes the notice, and the next tap on the card shows it again.
        notice.findViewById(R.id.location_permission_disagree_btn).performClick();
        assertTrue(notice.isFinishing());
        main.findViewById(R.id.index_train_view).performClick();
        notice = next(main, LocationPermisisonActivity.class);
        notice.findViewById(R.id.location_permission_agree_btn).performClick();
        TrainActivity train = next(notice, TrainActivity.class);
        // Once the notice is agreed, the card opens the set-up screen without it.
        main.findViewById(R.id.index_train_view).performClick();
        next(main, TrainActivity.class);

        train.findViewById(R.id.train_start_btn).performClick();
        idle(100);
        assertEquals("Set a workout duration first\nOK\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertFalse(train.isFinishing());

        train.findViewById(R.id.train_time_setting_btn).performClick();
        idle(100);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // −300 px is 30 marks of 10 px, so the ruler reads 30.
        dragRuler(sheet.findViewById(R.id.tran_setting_view_rulerView), -300);
        assertEquals("30", shown(sheet, R.id.tran_setting_value_txtView));
        sheet.findViewById(R.id.tran_setting_view_ok_btn).performClick();
        assertEquals("30", shown(train, R.id.train_time_value_txtView));
        TrainProgressActivity run = start(train);
        // Starting closes the set-up screen, and the workout opens on the countdown's 3.
        assertTrue(train.isFinishing());
        assertEquals("3", shown(run, R.id.train_time_count_down_txtView));
    }
}
