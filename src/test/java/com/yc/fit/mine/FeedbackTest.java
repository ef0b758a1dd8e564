/*
 * Drives the app from the Mine tab through About to the feedback screen. A first commit with no
 * text must be refused by a dialog and leave the fake server's feedback list empty. A second
 * commit with text and a phone number must be stored by the server, and the screen must then
 * close.
 */
package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.AboutActivity;
import com.yc.fit.activity.fragment.mine.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** J48: About -> feedback: empty text is refused; text and contact reach /common/feedback. */
public class FeedbackTest extends MineBase {

    @Test
    public void emptyRefusedThenStored() throws Exception {
        main = startApp();
        mineView(R.id.mine_about_view).performClick();
        next(main, AboutActivity.class).findViewById(R.id.about_feedback_view).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);

        // Nothing has been typed yet, so this commit must be refused before any request goes out.
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        idle(500);
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please describe your problem or idea",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // The refusal must not reach the server, so its feedback list stays empty.
        assertTrue(server.feedbacks().isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_context_editTxt)).setText("The band loses time overnight");
        ((EditText) feedback.findViewById(R.id.feedback_tel_editTxt)).setText("13800000000");
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        // The upload finishes later than the click, so the test polls instead of waiting a fixed
        // time.
        waitFor(() -> server.feedbacks().size() == 1);
        Map<String, String> stored = server.feedbacks().get(0);
        assertEquals("The band loses time overnight", stored.get("content"));
        assertEquals("13800000000", stored.get("contact"));
        // No picture was attached, so the image field holds an empty list "[]".
        assertEquals("[]", stored.get("image"));
        waitFor(feedback::isFinishing); // closes 2 s after the thanks
    }
}
