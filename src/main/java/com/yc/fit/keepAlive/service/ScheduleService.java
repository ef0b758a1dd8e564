/*
 * Runs as a scheduled job. Each time it runs, it starts BgCoreService if
 * ServiceAliveUtils.isServiceAlice reports it is not running.
 */
package com.yc.fit.keepAlive.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.yc.fit.keepAlive.utils.KeepLog;
import com.yc.fit.keepAlive.utils.ServiceAliveUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {

    private static final String TAG = "ScheduleService";

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceAliveUtils.isServiceAlice(this, BgCoreService.class)) {
            Intent intent = new Intent(this, BgCoreService.class);
            startService(intent);
            KeepLog.e(TAG, "ScheduleService启动了BgCoreService");
        }
        // The check and start happen synchronously, so the job is marked finished here without
        // asking for a reschedule. Returning false tells the scheduler that no work is still
        // running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
