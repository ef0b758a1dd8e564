/*
 * Callback interface that delivers today's sleep data as one SleepBean.
 */
package com.yc.fit.bleModule.sleep;

import com.yc.fit.activity.count.sleep.SleepBean;

/**
 * 描述:设备睡眠回调
 */
public interface DevSleepCallback {


    void onTodaySleepData(SleepBean sleepBean);

}
