/*
 * Keeps the MessageRemindEntity under one key through SaveObjectUtils. read never hands back null.
 */
package com.yc.fit.sharedpreferences;

import com.yc.fit.bleModule.entity.MessageRemindEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

/**
 * Describe:推送消息的提醒,短信 微信 QQ LINE等等
 */
public class SharedPrefereceRemind {
    private static final String CFG_MESSAGE_REMIND="cfg_message_remind";

    public static void save(MessageRemindEntity messageRemindEntity) {
        SaveObjectUtils.setObject(CFG_MESSAGE_REMIND, messageRemindEntity);
    }


    public static void clear() {
        save(null);
    }

    public static MessageRemindEntity read() {
        MessageRemindEntity savedMessageRemindEntity= SaveObjectUtils.getObject(CFG_MESSAGE_REMIND, MessageRemindEntity.class);
        // If nothing comes back from storage, a new MessageRemindEntity is returned without being
        // saved. It is recreated on each such read until save is called.
        if(savedMessageRemindEntity==null){
            savedMessageRemindEntity=new MessageRemindEntity();
        }
        return savedMessageRemindEntity;
    }

}
