/*
 * Keeps one shared list of weakly held activities. Each putActivity first drops entries that were
 * collected or that hold the same activity, so an activity appears at most once.
 */
package com.yc.fit.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the open workout screens. Entries are weak, so a closed screen is not held.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final List<WeakReference<Activity>> activityList = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    private ActivityManager() {
    }

    public void putActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // This is an identity check, so registering the same object again moves it to the end
            // instead of duplicating it.
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
        activityList.add(new WeakReference<>(activity));
    }
}
