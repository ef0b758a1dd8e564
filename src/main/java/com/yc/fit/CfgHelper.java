/*
 * Keeps one eagerly created instance whose initLoadCfg sets up shared services from a Context: the
 * "fit_data.db" database, the BLE scanner, GPS, two preference stores and music control.
 * initLoadCfg is the only public entry point. It calls cfgDevMode last, so the log and BaseCfg
 * flags cleared there end false whatever they held before.
 */
package com.yc.fit;

import android.content.Context;

import com.yc.fit.bleModule.gpsLocation.GpsLocationHelper;
import com.yc.fit.bleModule.musicControl.MusicControlUtil;
import com.yc.fit.database.DatabaseUtils;
import com.yc.fit.utils.LogUtils;
import com.yc.fit.utils.PreferencesUtils;

import ixnebex.runchinaup.util.log.LogUtil;
import ixnebex.runchinaup.util.sharedpreferences.SaveObjectUtils;

import ycble.runchinaup.core.BleScanner;
import ycble.runchinaup.log.ycBleLog;

import ycnet.runchinaup.log.ycNetLog;

import ycpermission.runchinaup.log.ycPerLog;

public class CfgHelper {

    private static final CfgHelper ourInstance = new CfgHelper();

    public static CfgHelper getInstance() {
        return ourInstance;
    }

    private CfgHelper() {
    }

    public void initLoadCfg(Context context) {
        DatabaseUtils.getInstall().initLiteOrm(context,"fit_data.db");
        BleScanner.getInstance().setScanRefreshTime(1200);
        // Only the local-file flag of ycBleLog is set here; cfgDevMode later clears its other
        // flags.
        ycBleLog.allowWriteLogToLocalFile = true;
        BleScanner.getInstance().setShowScanLog(false);
        // A GPS setup failure is only printed, so the preference stores, music control and flags
        // below are still set up.
        try { GpsLocationHelper.getInstance().initGps(context); } catch (Exception e) { e.printStackTrace(); }

        SaveObjectUtils.init(context,"fit_xml_cfg");
        PreferencesUtils.getInstance().initContext(context);

        MusicControlUtil.getInstance().init(context);
        cfgDevMode();
    }

    private void cfgDevMode() {
        ycBleLog.allowE = false;
        ycPerLog.allowE = false;
        ycNetLog.allowE = false;
        ycBleLog.allowW = false;
        LogUtil.allowE = false;
        LogUtils.DEBUG = false;
        BaseCfg.isAllowSameVersionOTA = false;
        BaseCfg.isAllowSameVersionUPG = false;
    }
}
