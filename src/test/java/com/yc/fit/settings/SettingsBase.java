package com.yc.fit.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yc.fit.FitTest;

import org.junit.Before;

import java.util.HashMap;
import java.util.Map;

/** The settings tests: the band answers as the sample reply file says; deviceTab() starts the app with it bound. */
public abstract class SettingsBase extends FitTest {

    private final Map<Activity, Intent> requests = new HashMap<>();

    @Before
    public void sampleReplies() throws Exception {
        replies();
    }

    /** Builds the activity of the given class that {@code from} started (also for a result), keeping the request. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        T activity = next(from, type);
        requests.put(activity, activity.getIntent());
        return activity;
    }

    /** Hands the result that {@code child} finished with back to {@code parent}. */
    protected void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(100);
    }
}
