/*
 * Checks, through the system ActivityManager, whether a process with a given name or a service of
 * a given class is currently running.
 */
package com.yc.fit.keepAlive.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * 进程活跃工具
 */
public class ServiceAliveUtils {
    /**
     * check process is alive
     * @param context 上下文
     * @param processName 进程名
     * @return 返回是否 活跃
     */
    public static boolean isAppALive(Context context, String processName) {
        Log.e("isAppALive",processName);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // Process names are compared exactly; the first match returns true, and an empty list or
        // no match falls through to false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceAlice(Context context, Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for no cap on the number of running services returned, and a
        // match is made on the service's fully qualified class name.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }
}
