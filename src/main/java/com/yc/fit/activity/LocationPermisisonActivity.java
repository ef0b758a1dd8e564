package com.yc.fit.activity;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeLocationPermission;
import com.yc.fit.sharedpreferences.bean.LocationPermission;

/**
 * Explains why workouts use location. Agreeing saves the choice, so the Index train card opens
 * the workout screen directly from then on, and opens it now; "not now" just closes.
 */
public class LocationPermisisonActivity extends TitleActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_location_permission;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.train);
        findViewById(R.id.location_permission_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPermission locationPermission = new LocationPermission();
                locationPermission.setAgree(true);
                SharePreferenceAgreeLocationPermission.save(locationPermission);
                startActivityAndFinish(TrainActivity.class);
            }
        });
        findViewById(R.id.location_permission_disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
