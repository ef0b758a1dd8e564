/*
 * Keeps a foreground notification that shows the device connection state and today's steps. On
 * creation it posts the notification and registers for BLE connection changes and data-sync
 * completions. It then refreshes the notification on every connection change and after step or
 * step-target syncs. onDestroy undoes both registrations and removes the notification.
 */
package com.yc.fit.keepAlive.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.keepAlive.utils.ScreenReceiverUtil;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

/**
 * 功能描述：保活服务核心代码
 */

public class BgCoreService extends Service implements NpBleConnCallback, DevDataSyncHelper.DevDataSyncCallback {
    private static final String TAG = "BgCoreService";

    private ScreenReceiverUtil mScreenListener;
    private BgCoreBinder bgCoreBinder;

    /**
     * Declares no methods, so binding gives clients a handle to the service but no calls.
     */
    public class BgCoreBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NpLog.log("BgCoreService->onCreate()");

        // Goes foreground right away; the onConnState call below repeats this with the state read
        // after the callback is registered.
        NotifyUtils.sendNotify(this, NpBleManager.getInstance().getBleConnState());

        mScreenListener = new ScreenReceiverUtil(this);
        bgCoreBinder = new BgCoreBinder();
        NpBleManager.getInstance().registerConnCallback(this);
        // Applies the current state in case it changed before registration, when no callback would
        // have fired.
        onConnState(NpBleManager.getInstance().getBleConnState());

        DevDataSyncHelper.getInstance().registerCallback(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return bgCoreBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onConnState(NpBleConnState state) {
        reOpenNotify(state);
    }

    private void reOpenNotify(NpBleConnState state) {
        NotifyUtils.sendNotify(this, state);
    }

    @Override
    public void onDataSyncFinish(DevDataType devDataType) {
        // Other data types leave the notification alone, since it only shows the step count and
        // the step target.
        if (devDataType == DevDataType.STEP || devDataType == DevDataType.TARGET_STEP) {
            reOpenNotify(NpBleManager.getInstance().getBleConnState());
        }
    }

    public void unRegister() {
        NpBleManager.getInstance().unRegisterConnCallback(this);
        DevDataSyncHelper.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScreenListener.stopScreenReceiverListener();
        unRegister();

        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // If no NotificationManager is returned there is nothing to cancel.
        if (notificationManager == null)
            return;
        notificationManager.cancel(NotifyUtils.notifyId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed; the
        // intent is not read, so the null intent passed on a restart does no harm.
        return START_STICKY;
    }

}
