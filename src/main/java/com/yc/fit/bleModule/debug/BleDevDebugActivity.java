/*
 * Debug screen whose single button replays canned device frames through
 * BleDebugUtil.debugSleepData.
 */
package com.yc.fit.bleModule.debug;

import android.view.View;

import butterknife.OnClick;

import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;

public class BleDevDebugActivity extends TitleActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_dev_debug;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("Dev调试");
    }

    /**
     * Called through BleDevDebugActivity_ViewBinding from outside this class, so it cannot be made
     * private.
     */
    @OnClick({R.id.debug_sleep_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.debug_sleep_btn:
                BleDebugUtil.debugSleepData();
                break;
            default:
                break;
        }
    }
}
