/*
 * Holds activities in a static list, with no duplicates, from addActivity until removeActivity or
 * finishAll.
 */
package ixnebex.runchinaup.util.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that all of them can be closed at once.
 */
public class ActivityCollectorUtils {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static void finishAll() {
        // Walks a copy, so a removeActivity reached from finish() cannot change the list being
        // walked; activities already finishing are skipped, and the list is emptied afterwards.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
