/*
 * Sets the visibility of device setting rows and the firmware label from a DevInfoEntity. All work
 * is posted to the fragment's activity UI thread, so callers may invoke it from any thread. Both
 * methods return early when the fragment is null or has no activity. The first method reads its
 * views array by position, in pairs that each follow one feature flag. The second method treats
 * its array as a single group that is shown or hidden together.
 */
package com.yc.fit.activity.fragment.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.deviceInfo.HardwarePlatform;
import com.yc.fit.utils.YCUtils;

/**
 * 对一些特殊的UI进行统一显示处理
 */
public class DeviceFunctionShowUtils {


    /**
     * Views must hold at least fourteen entries, indices 0 to 13, because the feature branches
     * index them directly whenever devInfoEntity is non-null; entries past 13 follow only the
     * platform rule.
     */
    public static void updateDeviceAndFunctionInfoUIShow(final Fragment fragment, final DevInfoEntity devInfoEntity, final TextView tvDeviceFirmwareInfo, final View[] views) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (devInfoEntity != null) {

                    if (tvDeviceFirmwareInfo != null) {
                        // A null or empty firmware string shows "--" rather than a blank label.
                        if (!TextUtils.isEmpty(devInfoEntity.getFirmware())) {
                            tvDeviceFirmwareInfo.setText(devInfoEntity.getFirmware());
                        } else {
                            tvDeviceFirmwareInfo.setText("--");
                        }
                    }

                    // This sets a baseline for all views: VISIBLE for NORDIC, GONE otherwise. The
                    // feature checks that follow set indices 0 to 13 in both branches, so for
                    // those indices the later flags decide. For example, a NORDIC device without
                    // contacts support still ends with views 4 and 5 GONE.
                    if (devInfoEntity.getHardwarePlatform() != null && devInfoEntity.getHardwarePlatform() == HardwarePlatform.NORDIC) {//nordic必须显示这个
                        for (View v : views) {
                            v.setVisibility(View.VISIBLE);
                        }
                    } else {
                        for (View v : views) {
                            v.setVisibility(View.GONE);
                        }
                    }

                    // Each pair is set in both branches, so its result does not depend on earlier
                    // visibility; views 0 and 1 follow isSupportDeviceUI.
                    if (devInfoEntity.isSupportDeviceUI()) {
                        views[0].setVisibility(View.VISIBLE);
                        views[1].setVisibility(View.VISIBLE);
                    } else {
                        views[0].setVisibility(View.GONE);
                        views[1].setVisibility(View.GONE);
                    }
                    //全天心率
                    if (devInfoEntity.isSupportAllDayHr()) {
                        views[2].setVisibility(View.VISIBLE);
                        views[3].setVisibility(View.VISIBLE);
                    } else {
                        views[2].setVisibility(View.GONE);
                        views[3].setVisibility(View.GONE);
                    }
                    //来电联系人。
                    if (devInfoEntity.isSupportContacts()) {
                        views[4].setVisibility(View.VISIBLE);
                        views[5].setVisibility(View.VISIBLE);
                    } else {
                        views[4].setVisibility(View.GONE);
                        views[5].setVisibility(View.GONE);
                    }
                    //喝水提醒。
                    if (devInfoEntity.isSupportDrinkWater()) {
                        views[6].setVisibility(View.VISIBLE);
                        views[7].setVisibility(View.VISIBLE);
                    } else {
                        views[6].setVisibility(View.GONE);
                        views[7].setVisibility(View.GONE);
                    }
                    //时间格式。
                    if (devInfoEntity.isSupport12_24TimeFormat()) {
                        views[8].setVisibility(View.VISIBLE);
                        views[9].setVisibility(View.VISIBLE);
                    } else {
                        views[8].setVisibility(View.GONE);
                        views[9].setVisibility(View.GONE);
                    }
                    //货币符号。
                    if (devInfoEntity.isSupportMoneyCode()) {
                        views[10].setVisibility(View.VISIBLE);
                        views[11].setVisibility(View.VISIBLE);
                    } else {
                        views[10].setVisibility(View.GONE);
                        views[11].setVisibility(View.GONE);
                    }
                    //生理周期。
                    if (devInfoEntity.isSupportWoman()) {
                        views[12].setVisibility(View.VISIBLE);
                        views[13].setVisibility(View.VISIBLE);
                    } else {
                        views[12].setVisibility(View.GONE);
                        views[13].setVisibility(View.GONE);
                    }
                } else {
                    // With no device info the firmware label is cleared to "--" and every view is
                    // hidden by iterating the array, so its length doesn't matter in this branch.
                    if (tvDeviceFirmwareInfo != null) {
                        tvDeviceFirmwareInfo.setText("--");
                    }
                    for (View v : views) {
                        v.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Unlike the first method, views may be any length because the array is only iterated, never
     * indexed.
     */
    public static void updateDeviceAndFunctionInfoWithWeRunUIShow(final Fragment fragment, final DevInfoEntity devInfoEntity, final View[] views) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (devInfoEntity != null) {
                    // Every view gets the same visibility. It is VISIBLE only when devInfoEntity
                    // is non-null, isSupportWeiXinRun is true and YCUtils.isChainess returns true;
                    // every other case, a null devInfoEntity included, gives GONE.
                    if (devInfoEntity.isSupportWeiXinRun()) {
                        // For example, a device reporting isSupportWeiXinRun true while
                        // YCUtils.isChainess returns false still hides the whole group.
                        if (YCUtils.isChainess()) {
                            for (View v : views) {
                                v.setVisibility(View.VISIBLE);
                            }
                        } else {
                            for (View v : views) {
                                v.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        for (View v : views) {
                            v.setVisibility(View.GONE);
                        }
                    }
                } else {
                    for (View v : views) {
                        v.setVisibility(View.GONE);
                    }
                }
            }
        });

    }
}
