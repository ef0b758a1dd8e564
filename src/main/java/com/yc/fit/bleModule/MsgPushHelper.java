/*
 * Forwards notification, incoming-call and SMS callbacks from the notification listener library to
 * the connected band over BLE. App notifications pass three checks in order: package filters, a
 * minimum gap since the previous notification, and the per-app switches in the remind preferences.
 * Each one that passes gets a numeric type code, is packed by DevDataBaleUtils.createPushMessage
 * and is written by NpBleManager. Call and SMS callbacks skip all three checks. One eagerly
 * created instance holds the ignore set and the last-notification time shared by every call.
 */
package com.yc.fit.bleModule;

import android.text.TextUtils;

import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;

import npLog.nopointer.core.NpLog;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class MsgPushHelper extends MsgCallback {
    private static MsgPushHelper instance = new MsgPushHelper();
    /**
     * Exact package names that are dropped before the interval and preference checks.
     */
    private HashSet ignorePackList=new HashSet();
    private MsgPushHelper() {
        ignorePackList.clear();
        ignorePackList.add("com.android.incallui");
        ignorePackList.add("com.android.mms");
        //忽略自己
        ignorePackList.add("com.yc.fit");
        ignorePackList.add("com.yc.fit:GuardService");
        ignorePackList.add("com.yc.fit:KeepService");
    }
    public static MsgPushHelper getInstance(){
        return instance;
    }
    //最后一条消息的毫秒数  计算消息的时间间隔
    private long lastMsgTime=System.currentTimeMillis();
    @Override
    public void onAppMsgReceive(String pack, String title, String content) {
        NpLog.logAndSave(pack+"/"+title+"/"+content);
        // Any package starting with "android" is dropped. pack must be non-null, or this throws a
        // NullPointerException.
        if (pack.startsWith("android")){
            NpLog.logAndSave("忽略的输入法通知");
            return;
        }
        if (ignorePackList.contains(pack)){
            NpLog.logAndSave("忽略的通知");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long intervalMillis=currentTimeMillis-lastMsgTime;
        // The timestamp is updated before the check, so dropped notifications also restart the
        // gap. For example, arrivals at 1000, 1005 and 1012 ms give intervals of 5 and 7, and both
        // later ones are dropped.
        lastMsgTime=currentTimeMillis;

        //低于10毫秒 不推送
        if (intervalMillis<10){
            NpLog.logAndSave("时间小于100毫秒，不推送消息");
            return;
        }


        // Preferences are read again for every notification, so a changed switch applies to the
        // next message.
        MessageRemindEntity remindEntity = SharedPrefereceRemind.read();

        // -1 表示不推送
        int type;
        // Some packages share one switch and code: both Skype packages, QQ and TIM, and the two
        // Facebook packages. Listed apps need non-empty content, and unlisted packages also need a
        // non-empty title.
        switch (pack) {
            case "com.skype.raider"://Skype
            case "com.skype.rover":
                type = remindEntity.isBoolEnableSkype() && !TextUtils.isEmpty(content) ? 4 : -1;
                break;
            case "com.vkontakte.android"://VK
                type = remindEntity.isBoolEnableVK() && !TextUtils.isEmpty(content) ? 11 : -1;
                break;
            case "com.whatsapp"://WhatsApp
                type = remindEntity.isBoolEnableWhatsApp() && !TextUtils.isEmpty(content) ? 5 : -1;
                break;
            case "jp.naver.line.android"://Line
                type = remindEntity.isBoolEnableLine() && !TextUtils.isEmpty(content) ? 8 : -1;
                break;
            case "com.tencent.mm"://微信
                type = remindEntity.isBoolEnableWecaht() && !TextUtils.isEmpty(content) ? 2 : -1;
                break;
            case "com.instagram.android"://Instagram
                type = remindEntity.isBoolEnableInstagram() && !TextUtils.isEmpty(content) ? 12 : -1;
                break;
            case "com.tencent.tim"://qq
            case "com.tencent.mobileqq":
                type = remindEntity.isBoolEnableQQ() && !TextUtils.isEmpty(content) ? 1 : -1;
                break;
            case "com.twitter.android"://Twitter
                type = remindEntity.isBoolEnableTwitter() && !TextUtils.isEmpty(content) ? 7 : -1;
                break;
            case "com.facebook.katana":// FaceBook
            case "com.facebook.orca":
                type = remindEntity.isBoolEnableFacebook() && !TextUtils.isEmpty(content) ? 6 : -1;
                break;
            case "com.sina.weibo"://新浪微博
                type = remindEntity.isBoolEnableSina() && !TextUtils.isEmpty(content) ? 13 : -1;
                break;
            default://其他
                type = remindEntity.isBoolEnableOther() && !TextUtils.isEmpty(content)
                        && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) ? 14 : -1;
                break;
        }

        if (type != -1) {
            try {
                // Because listed apps do not check the title, a null title is sent as the text
                // "null:" before the content.
                byte[] bytes = DevDataBaleUtils.createPushMessage(type, title + ":" + content);
                NpBleManager.getInstance().writeMostData(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPhoneInComing(String name, String num,int action) {
        NpLog.logAndSave("来电了==>"+name+"/"+num+"/"+action);
        try {
            // Action 0 gives type 9 and any other value gives 10. Only the number is sent, not the
            // name.
            byte type=0;
            if (action==0){
                type=9;
            }else {
                type=10;
            }
            byte[] bytes = DevDataBaleUtils.createPushMessage(type, num);
            NpBleManager.getInstance().writeMostData(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceive(String address, String strName, String strContent) {
        try {
            // SMS always uses type 3, with the sender and body joined by a colon.
            byte type = 3;
            byte[] bytes = DevDataBaleUtils.createPushMessage(type, strName + ":"+strContent);
            NpBleManager.getInstance().writeMostData(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
