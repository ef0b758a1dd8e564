/*
 * Keeps one ongoing status notification in step with Bluetooth connection changes and finished
 * data syncs. register subscribes to both sources and draws the notification at once, and
 * unRegister drops both subscriptions. Each redraw rebuilds the notification from the bound
 * device, the connection state, the stored step target and today's step count. When a service is
 * held, the redraw also makes that service foreground with the same notification.
 */
package com.yc.fit.keepAlive.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.activity.MainActivity;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.count.step.StepDatabaseUtils;
import com.yc.fit.bleModule.BleManager;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.keepAlive.service.BgCoreService;
import com.yc.fit.sharedpreferences.SharedPrefereceDevice;
import com.yc.fit.utils.PreferencesUtils;

import ycble.runchinaup.core.BleConnState;
import ycble.runchinaup.core.callback.BleConnCallback;
import ycble.runchinaup.device.BleDevice;

public class BgCoreServiceUtil implements BleConnCallback, DevDataSyncHelper.DevDataSyncCallback {

    /**
     * The same id is used for cancel, notify and startForeground, so each redraw replaces the
     * single notification instead of adding another.
     */
    private final int notifyId = 1365;

    /**
     * This may be null. In that case register asks the application to start BgCoreService, and
     * redraws only post the notification with no foreground call.
     */
    private BgCoreService bgCoreService;

    public BgCoreServiceUtil(BgCoreService bgCoreService) {
        this.bgCoreService = bgCoreService;
    }

    public void register(){
        if(bgCoreService == null){
            Intent intent = new Intent(MainApplication.getMainApplication(), BgCoreService.class);
            MainApplication.getMainApplication().startService(intent);
        }
        BleManager.getBleManager().registerConnCallback(this);
        // Draws the notification straight away from the current state, so it appears before any
        // callback arrives.
        onConnState(BleManager.getBleManager().getBleConnState());
        DevDataSyncHelper.getInstance().registerCallback(this);
    }

    public void unRegister(){
        BleManager.getBleManager().unRegisterConnCallback(this);
        DevDataSyncHelper.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onConnState(BleConnState state) {
        reOpenNotify(state);
    }

    private void reOpenNotify(BleConnState state){
        Context context = MainApplication.getMainApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Cancelled first so the rebuilt notification fully replaces the old one.
        notificationManager.cancel(notifyId);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        BleDevice bleDevice = SharedPrefereceDevice.read();
        // A saved device that has a missing or empty MAC counts as unbound, so the text reports
        // that no device is bound, whatever the connection state.
        boolean isHasBondDevice = bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac());

        String name = context.getResources().getString(R.string.app_name_main);
        String stateText;
        if(!isHasBondDevice){
            stateText = name + "（" + context.getResources().getString(R.string.not_bond_device) + "）";
        }else{
            if(state == BleConnState.CONNECTED){
                stateText = name + "（" + context.getResources().getString(R.string.connected_device) + " " + bleDevice.getName() + "）";
            }else if(state == BleConnState.CONNECTING || state == BleConnState.SEARCH_ING){
                stateText = name + "（" + context.getResources().getString(R.string.connecting_device) + "）";
            }else{
                stateText = name + "（" + context.getResources().getString(R.string.disconnected_device) + "）";
            }
        }

        // The target is read as a string that defaults to "8000" and is appended unparsed after
        // the target label.
        String sportsTargetValue = PreferencesUtils.getInstance().getString("sportsTargetValue", "8000");
        String targetStepStr = context.getResources().getString(R.string.target_step) + sportsTargetValue;
        int currentStep = 0;
        StepBean stepBean = StepDatabaseUtils.getInstance().getTodayStep();
        if(stepBean != null){
            // The stored step text is parsed to an int. If there is no record for today, the count
            // stays 0.
            currentStep = Integer.valueOf(stepBean.getSteps());
        }
        String currentStepStr = context.getResources().getString(R.string.current_step) + currentStep;
        String text = targetStepStr + "       " + currentStepStr;

        // The connection line is passed as the content text and the step line as the title.
        Notification notification = createAppNotification(context, pendingIntent, stateText, text);
        // The ongoing flag keeps the notification from being swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notifyId,notification);
        if(bgCoreService != null) {
            bgCoreService.startForeground(notifyId, notification);
        }
    }


    /**
     * On Android 8.0 and later, builds on a low-importance channel whose id and name come from the
     * package name with dots replaced by '&'; for example, "com.yc.fit" gives
     * "channel_id_com&yc&fit". Earlier versions build without a channel.
     */
    Notification createAppNotification(Context context, PendingIntent contentIntent, String contentText, String contentTitle){
        Notification.Builder builder;
        String tag = context.getPackageName().replace(".", "&");
        KeepLog.e("tag", tag);
        //唯一的通知通道的id。
        String notificationChannelId = "channel_id_" + tag;
        //通知通道的名称。
        String notificationChannelName = "channel_name_" + tag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, notificationChannelId);
        }else{
            builder = new Notification.Builder(context);
        }
        builder.setShowWhen(true);
        return builder.setContentText(contentText).setContentTitle(contentTitle).setSmallIcon(R.mipmap.ic_launcher).setContentIntent(contentIntent).build();
    }

    @Override
    public void onDataSyncFinish(DevDataType devDataType) {
        // Only step and target-step syncs change the displayed text, so other data types do not
        // trigger a redraw.
        if(devDataType == DevDataType.STEP || devDataType == DevDataType.TARGET_STEP) {
            reOpenNotify(BleManager.getBleManager().getBleConnState());
        }
    }
}
