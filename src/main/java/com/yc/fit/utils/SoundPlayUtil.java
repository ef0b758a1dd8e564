package com.yc.fit.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.yc.fit.MainApplication;

/**
 * Plays the phone's alarm sound (or its notification sound when no alarm sound is set) when the
 * band looks for the phone.
 */
public class SoundPlayUtil {

    private static SoundPlayUtil lostPlayUtil;
    private final Context context;
    private Ringtone ringtone;

    /**
     * Prepares the player with this context; getLostPlayUtil uses the application otherwise.
     */
    public static synchronized void init(Context context) {
        lostPlayUtil = new SoundPlayUtil(context.getApplicationContext());
    }

    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) {
            init(MainApplication.getMainApplication());
        }
        return lostPlayUtil;
    }

    private SoundPlayUtil(Context context) {
        this.context = context;
    }

    public void play() {
        if (ringtone != null && ringtone.isPlaying()) {
            return;
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
