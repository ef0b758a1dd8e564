/*
 * Saves the AudioName object under the key audioName and reads it back as AudioName. clear writes
 * null under the same key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.sharedpreferences.bean.AudioName;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceAudio {
    private static final String AUDIOAME  ="audioName";

    public static void save(AudioName audioNameEntity) {
        SaveObjectUtils.setObject(AUDIOAME, audioNameEntity);
    }


    public static void clear() {
        save(null);
    }

    public static AudioName read() {
        return SaveObjectUtils.getObject(AUDIOAME, AudioName.class);
    }
}
