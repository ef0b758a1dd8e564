package com.yc.fit.observer;

/**
 * Event keys for ObjObserver. Whether notifyObj passes a payload, and its type, depends on the
 * key, so senders and receivers must agree.
 */
public enum ObjType {
    REFRESH_TEMP_INFO,              // 刷新体温数据
    SHOW_OR_HIDE_WEATHER,           // 隐藏或显示天气

    UPDATE_LONG_SIT,                // 久坐数据更新
    UPDATE_DRINK_WATER,             // 喝水数据更新

    FINISH_SYNC_CONTACTS,           // 同步联系人完成
    STOP_SYNC_CONTACTS,             // 停止同步联系人
    SYNC_CONTACTS_INDEX,            // 同步联系人时的进度

    ADD_AUDIO_DEVICE,               // 配网时添加设备的时候

    SYNC_DATA_STATE,                //是否在同步数据的状态

    RESET_DATA,
    DEV_START_CAMERA                // 手环开始拍照
}
