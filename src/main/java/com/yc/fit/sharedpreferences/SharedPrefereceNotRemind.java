/*
 * Stores the NotRemindEntity under one key through SaveObjectUtils. Unlike the plain stores, read
 * falls back to a new default object.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.NotRemindEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:勿扰设置，未保存时返回默认值
 */
public class SharedPrefereceNotRemind {
    private static final String CFG_NOT_REMIND="cfg_not_remind";

    public static void save(NotRemindEntity mMessageRemindEntity) {
        SaveObjectUtils.setObject(CFG_NOT_REMIND, mMessageRemindEntity);
    }


    public static void clear() {
        save(null);
    }

    public static NotRemindEntity read() {
        NotRemindEntity savedMessageRemindEntity= SaveObjectUtils.getObject(CFG_NOT_REMIND, NotRemindEntity.class);
        // When no object comes back, a new NotRemindEntity is returned, so callers never get null.
        // That default is not saved.
        if(savedMessageRemindEntity==null){
            savedMessageRemindEntity=new NotRemindEntity();
        }
        return savedMessageRemindEntity;
    }

}
