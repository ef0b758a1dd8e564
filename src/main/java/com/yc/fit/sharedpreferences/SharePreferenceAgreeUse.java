/*
 * Stores and loads the AgreeEntity through SaveObjectUtils under a single key. clearAll writes
 * null in its place.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.sharedpreferences.bean.AgreeEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharePreferenceAgreeUse {

    /**
     * Only this key is read, so an AgreeEntity saved under a different key is ignored.
     */
    private static final String  AGREE_USE="cfg_agree_use_new20230312";

    public static void save(AgreeEntity entity) {
        SaveObjectUtils.setObject(AGREE_USE, entity);
    }


    public static void clearAll() {
        save(null);
    }


    public static AgreeEntity read() {
        return SaveObjectUtils.getObject(AGREE_USE, AgreeEntity.class);
    }

}
