/*
 * Saves and loads an OtherDataEntity under the key otherData through SaveObjectUtils. clear writes
 * null under that key.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.sharedpreferences.bean.OtherDataEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceOther {

    private static final String OTHER_DATA="otherData";

    public static void clear() {
        save(null);
    }

    public static OtherDataEntity read() {
        return SaveObjectUtils.getObject(OTHER_DATA, OtherDataEntity.class);
    }

    public static void save(OtherDataEntity userEntity) {
        SaveObjectUtils.setObject(OTHER_DATA, userEntity);
    }
}
