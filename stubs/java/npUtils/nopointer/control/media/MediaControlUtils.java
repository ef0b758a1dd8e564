/* Stand-in for the npUtils library's MediaControlUtils (npUtils.nopointer.control.media), written
 * from the caller (BleDataProcessingUtils: the band's music keys): each call sends a media key
 * press (down and up) to the active player through AudioManager.dispatchMediaKeyEvent. */
package npUtils.nopointer.control.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MediaControlUtils {

    public static void startPause(Context context) {
        pressKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void previous(Context context) {
        pressKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void nextSong(Context context) {
        pressKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    private static void pressKey(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
