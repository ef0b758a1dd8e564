/*
 * Controls media playback on the phone by sending media-key events. On a Google ROM, as
 * YCUtils.isGoogleRom reports, each command broadcasts a MEDIA_BUTTON intent to the Google Play
 * Music receiver component; otherwise it runs the shell command "input keyevent" with an Android
 * key code. Next track on other ROMs also sends ordered down and up broadcasts first.
 * playOrPauseMusic asks AudioManager whether music is playing and then sends pause or play.
 * init(Context) must run before any instance method, since it sets the context, the audio manager
 * and the event time.
 */
package com.yc.fit.bleModule.musicControl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.yc.fit.utils.YCUtils;

import java.io.IOException;

import ixnebex.runchinaup.util.log.LogUtil;

public class MusicControlUtil {
    // 音乐控制命令的Intent的控制属性
    public static final String CMDNAME = "command";

    // 向播放器发送Intent的Action
    public static final String SERVICECMD = "com.android.music.musicservicecommand";

    /**
     * Null until init; every instance method uses it for ROM checks or broadcasts.
     */
    private Context context;
    private static final MusicControlUtil ourInstance = new MusicControlUtil();

    public static MusicControlUtil getInstance() {
        return ourInstance;
    }

    private MusicControlUtil() {
    }

    public void init(Context context) {
        this.context = context;

        // Taken once here and reused as down and event time for every next-track event; it stays 0
        // until init runs.
        eventtime = SystemClock.uptimeMillis();
        vAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private long eventtime = 0;
    private AudioManager vAudioManager = null;


    public void playOrPauseMusic() {
        LogUtil.e("playOrPauseMusic===>"+vAudioManager.isMusicActive());
        // isMusicActive true means pause, otherwise play.
        if (vAudioManager.isMusicActive()) {
            pauseMusic();
        }else {
            playMusic();
        }
    }

    /**
     * 播放上一首
     */
    public void lastMusic() {
        if (YCUtils.isGoogleRom(context)) {
            // 88 is KEYCODE_MEDIA_PREVIOUS and action 0 is ACTION_DOWN; only the down event is
            // sent.
            KeyEvent keyEvent = new KeyEvent(0, 88);
            ComponentName componentName = new ComponentName("com.google.android.music", "com.google.android.music.playback.MediaButtonIntentReceiver");
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            context.sendBroadcast(intent);
        } else {
            // Other ROMs inject the same previous-track key through the shell.
            sendKeyEvent(88);
        }
    }

    /**
     * 播放下一首
     */
    public void nextMusic() {
        if (YCUtils.isGoogleRom(context)) {
            KeyEvent keyEvent = new KeyEvent(0, 87);
            ComponentName componentName = new ComponentName("com.google.android.music", "com.google.android.music.playback.MediaButtonIntentReceiver");
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            context.sendBroadcast(intent);
        } else {
            // A zero eventtime means init has not run, so nothing is sent.
            if (eventtime <= 0L) {
                return;
            }
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
            // Action 0 then action 1 give a full down-up press of KEYCODE_MEDIA_NEXT (87) as
            // ordered broadcasts with no receiver permission.
            intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(eventtime, eventtime, 0, 87, 0));
            context.sendOrderedBroadcast(intent, null);
            intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
            intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(eventtime, eventtime, 1, 87, 0));
            context.sendOrderedBroadcast(intent, null);
            // The shell injection follows the broadcasts, so next track is sent both ways.
            sendKeyEvent(87);
        }
    }

    /**
     * 播放音乐
     */
    private void playMusic() {
        if (YCUtils.isGoogleRom(context)) {
            // 85 is KEYCODE_MEDIA_PLAY_PAUSE, so on this path play and pause send the same toggle
            // key.
            KeyEvent keyEvent = new KeyEvent(0, 85);
            ComponentName componentName = new ComponentName("com.google.android.music", "com.google.android.music.playback.MediaButtonIntentReceiver");
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            context.sendBroadcast(intent);
        } else {
            // 126 is KEYCODE_MEDIA_PLAY.
            sendKeyEvent(126);
        }
    }

    /**
     * 暂停音乐
     */
    private void pauseMusic() {
        if (YCUtils.isGoogleRom(context)) {
            KeyEvent keyEvent = new KeyEvent(0, 85);
            ComponentName componentName = new ComponentName("com.google.android.music", "com.google.android.music.playback.MediaButtonIntentReceiver");
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            context.sendBroadcast(intent);
        } else {
            // 127 is KEYCODE_MEDIA_PAUSE.
            sendKeyEvent(127);
        }
    }


    /**
     * Static, so it works without init; e.g. code 87 runs "input keyevent 87" as a separate
     * process.
     */
    public static void sendKeyEvent(int keyEventCode) {
        try {
            String cmd = "input keyevent " + keyEventCode;
            Runtime runtime = Runtime.getRuntime();
            // Does not wait for the process or read its output; an IOException is only printed.
            runtime.exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
