package com.yc.fit;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.yc.fit.bleModule.MsgPushHelper;
import com.yc.fit.bleModule.gpsLocation.WeatherUtils;
import com.yc.fit.bleModule.receivers.ReceiverCfgHelper;
import com.yc.fit.keepAlive.service.BgCoreService;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeUse;
import com.yc.fit.sharedpreferences.bean.AgreeEntity;

import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

/**
 * The app. Before the user agrees to the privacy terms only the settings store is opened (the
 * Welcome screen reads the agreement from it); everything else starts in initThird, which runs
 * here when the agreement is already saved, or from WelcomeActivity right after agreeing.
 */
public class MainApplication extends Application {

    private static MainApplication mainApplication;

    /** Set once initThird has run for this application instance. */
    private boolean isThirdInit = false;

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        // Same file that CfgHelper opens; needed now to read the agreement.
        SaveObjectUtils.init(this, "fit_xml_cfg");
        AgreeEntity agreeEntity = SharePreferenceAgreeUse.read();
        if (agreeEntity != null && agreeEntity.isAgree()) {
            initThird();
        }
    }

    /**
     * Starts what needs the user's consent: the configuration (database, preferences, GPS,
     * scanner, music control), the broadcast receivers, message forwarding from the notification
     * listener and the keep-alive service. Runs once per application.
     */
    public static void initThird() {
        MainApplication app = mainApplication;
        if (app == null || app.isThirdInit) {
            return;
        }
        app.isThirdInit = true;

        CfgHelper.getInstance().initLoadCfg(app);
        // District ids (assets/city_simple.json) that the weather request sends with the location.
        WeatherUtils.loadCity(app);

        // Locale change -> band language; camera screen closed -> band leaves camera mode.
        ReceiverCfgHelper.getInstance().register(app);

        // Notifications, calls and SMS caught by the listener go to the band through MsgPushHelper.
        NpNotificationUtilHelper.getInstance().setMsgCallback(MsgPushHelper.getInstance());
        NpNotificationUtilHelper.getInstance().startListeningForNotification(app);

        // Keep-alive service: its foreground notification shows the band state and today's steps.
        // Android 12+ refuses a foreground start while the app is in the background; the service
        // then starts on the next launch.
        Intent intent = new Intent(app, BgCoreService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent);
            } else {
                app.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
