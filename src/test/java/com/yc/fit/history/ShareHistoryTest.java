/*
 * Checks that the step history's right icon shares the screen: polls the activity's started
 * intents until a chooser appears, then checks the wrapped send intent's action, image type and
 * stream uri, and that the saved image's size equals the history area's size.
 */
package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.count.step.StepCountActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J16: a history screen's share icon -> screenshot of the shown history saved -> share chooser. */
@Config(shadows = FitTest.Gallery.class)
public class ShareHistoryTest extends HistoryBase {

    @Test
    public void shareIconSavesScreenshotAndOpensChooser() throws Exception {
        startWithBand();
        main.findViewById(R.id.index_top_view).performClick();
        StepCountActivity steps = next(main, StepCountActivity.class);
        rightIcon(steps).performClick();
        // One-element array, so the polling lambda can hand the chooser out; intents that are not
        // a chooser are taken from the queue and ignored.
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(steps).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                chooser[0] = started;
            }
            return chooser[0] != null;
        });
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // the saved screenshot is the history area of the screen
        View area = steps.findViewById(R.id.cut_image_ll);
        assertEquals(area.getWidth() + "x" + area.getHeight(), Gallery.insertedSize());
    }
}
