/*
 * A process-wide singleton over one private SharedPreferences file for simple string, int and
 * boolean settings. initContext must run before any getter or setter; until then the preferences
 * field is null, and every call on it throws a NullPointerException. Each write goes through
 * apply, so it is visible to later reads at once and reaches the disk in the background.
 */
package com.yc.fit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key/value settings of the app (step goal, workout length, first run, uid) in one
 * SharedPreferences file. initContext must be called once at start.
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "fit_preferences";
    /**
     * Created eagerly when the class loads; it does nothing useful until initContext sets the
     * preferences.
     */
    private static final PreferencesUtils instance = new PreferencesUtils();

    private SharedPreferences sharedPreferences;

    public static PreferencesUtils getInstance() {
        return instance;
    }

    private PreferencesUtils() {
    }

    public void initContext(Context context) {
        // The application context is used so that the singleton does not hold on to an activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory right away and returns without waiting for the disk write.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
