package com.yc.fit.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the phone, e.g. when the band looks for it.
 */
public class VibratorUtils {

    private static VibratorUtils instance;
    private final Vibrator vibrator;

    public static synchronized VibratorUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtils(context.getApplicationContext());
        }
        return instance;
    }

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Plays the on/off pattern in ms (starting with a pause); repeat is the index to repeat from,
     * -1 for once.
     */
    public void vibrator(long[] pattern, int repeat) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
