package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.SportsTargetActivity;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.views.progressBar.YCProgressBarView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** J45: Mine -> sport target: the goal is saved, sent to the band (0xFF0F), shown, used by Index. */
public class StepGoalTest extends MineBase {

    @Test
    public void goalIsSavedSentAndUsed() throws Exception {
        replies();
        startBound();
        mineView(R.id.mine_sports_target_view).performClick();
        SportsTargetActivity target = next(main, SportsTargetActivity.class);
        NumberPickerView picker = target.findViewById(R.id.sports_target_picker);
        assertEquals("8000", picker.getDisplayedValues()[picker.getValue()]);
        band.clearReceived();

        // The user turns the wheel to 12000 (what a scroll does: set the value and tell the listener).
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker, "setValueInternal",
                ClassParameter.from(int.class, 11), ClassParameter.from(boolean.class, true));
        idle(100);

        assertEquals("12000", PreferencesUtils.getInstance().getString("sportsTargetValue", null));
        assertEquals("002EE0", lastSent("FF0F").substring(28));
        assertEquals("12000 steps", shown(main, R.id.current_target_tv));

        target.finish();
        main.findViewById(R.id.page1).performClick();
        idle(100);
        YCProgressBarView progress = main.findViewById(R.id.index_step_progressBar_view);
        assertEquals(12000f, progress.getMax(), 0f);
    }
}
