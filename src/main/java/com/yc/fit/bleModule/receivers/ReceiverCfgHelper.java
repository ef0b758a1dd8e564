/*
 * Singleton broadcast receiver that relays two phone events to the device over BLE. When the
 * system language changes, it sends the phone-language command. When the camera-exit broadcast
 * arrives, it sends the close-camera command. register and unRegister attach it to a Context using
 * the filter from createIntentFilter. onReceive maps the action to a command from DevDataBaleUtils
 * and sends it through NpBleManager. Because one object is shared, unRegister should be called
 * with the same context that registered it.
 */
package com.yc.fit.bleModule.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import npLog.nopointer.core.NpLog;

/**
 * 描述:监听的广播
 */
public class ReceiverCfgHelper extends BroadcastReceiver {


    private static final ReceiverCfgHelper ourInstance = new ReceiverCfgHelper();

    public static ReceiverCfgHelper getInstance() {
        return ourInstance;
    }

    private ReceiverCfgHelper() {
    }

    /**
     * 注册广播
     */
    public void register(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a runtime receiver must declare whether it is exported;
                // NOT_EXPORTED keeps other apps' broadcasts out, while system broadcasts such as a
                // locale change still arrive.
                context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, createIntentFilter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除注册广播
     */
    public void unRegister(Context context) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught and only printed here.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建需要监听的广播过滤器
     *
     * @return IntentFilter
     */
    IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);//手机本地化语言改变
        intentFilter.addAction("com.simpleCamera.exitCamera_for_dev");//退出相机，通知设备关闭拍照
        return intentFilter;
    }


    /**
     * 此方法用于接收系统给予的广播
     *
     * @param context
     * @param intent
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NpLog.logAndSave("action==>"+action);
        // Only the two actions added in createIntentFilter lead to a command; any other action
        // falls to default and sends nothing.
        switch (action) {
            case Intent.ACTION_LOCALE_CHANGED:
                NpLog.logAndSave("手机系统语言切换了");
                NpBleManager.getInstance().sendCommand(DevDataBaleUtils.syncPhoneSysLanguage());
                break;
            case "com.simpleCamera.exitCamera_for_dev":
                NpLog.logAndSave("退出设备项目模式");
                // Passing false builds the command that turns off the device's camera mode.
                NpBleManager.getInstance().sendCommand(DevDataBaleUtils.openOrCloseCamera(false));
                break;
            default:
                break;
        }
    }
}
