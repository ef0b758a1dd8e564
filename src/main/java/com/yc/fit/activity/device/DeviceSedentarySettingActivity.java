/*
 * Lets the user turn the wristband's long-sitting reminder on or off and pick its interval in
 * minutes. Each change is stored in shared preferences and sent to the band. One LongSitEntity
 * holds the state: initView loads it, the switch and the picker change it, and writeData saves and
 * transmits it. While the screen lives it also listens on ObjObserver, and an UPDATE_LONG_SIT
 * event reloads the stored entity and redraws the views.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.LongSitEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceLongSit;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import npLog.nopointer.core.NpLog;

/**
 * 久坐提醒
 */

public class DeviceSedentarySettingActivity extends TitleActivity implements ObjObserver.ObjCallback {

    @BindView(R.id.sedentary_switchBtn_view)
    SwitchView switchButton;
    @BindView(R.id.sedentary_time_txtView)
    TextView sedentaryTimeTxtView;
    private String time;

    /**
     * Never null after initView, which falls back to a default entity when nothing is stored.
     */
    private LongSitEntity longSitEntity = null;

    @Override
    public void initView() {
        super.initView();
        longSitEntity = SharedPrefereceLongSit.read();
        if (longSitEntity == null) {
            longSitEntity = new LongSitEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_sedentary);
        switchButton.setOpened(longSitEntity.isBoolLongSitEnable());

        // Each tap writes the switch's current state at once, so every toggle produces its own
        // command.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longSitEntity.setBoolLongSitEnable(switchButton.isOpened());
                writeData();
            }
        });
        refreshViewData();
        // Registered here and removed in onDestroy, so the observer stops calling back once the
        // screen is gone.
        ObjObserver.getInstance().registerCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    private void refreshViewData() {
        switchButton.setOpened(longSitEntity.isBoolLongSitEnable());
        // Kept as a string so the picker can look up the current choice with indexOf. For example,
        // a duration of 60 is shown as "60" followed by the minute label.
        time = "" + longSitEntity.getIntLongSitDuration();
        sedentaryTimeTxtView.setText(time + getResources().getString(R.string.minute));
    }


    @OnClick({R.id.sedentary_time_view})
    void click(View v) {
        if (v.getId() == R.id.sedentary_time_view) {//设置久坐时间
            // The last argument preselects the current duration. indexOf yields -1 when the stored
            // value is not one of the listed choices.
            PickerBuilderUtils.getSedentaryTimePickerView(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The chosen row's text is the minute count itself, so Integer.valueOf turns
                    // "45" into 45.
                    time = PickerBuilderUtils.getSedentaryDataArrayList().get(options1);
                    longSitEntity.setIntLongSitDuration(Integer.valueOf(time));
                    sedentaryTimeTxtView.setText(time + getResources().getString(R.string.minute));
                    writeData();
                }
            }, getString(R.string.minute), "", PickerBuilderUtils.getSedentaryDataArrayList().indexOf(time)).show();
        }
    }

    private void writeData() {
        // Saves first, then builds and sends the long-sit command from the same entity.
        SharedPrefereceLongSit.save(longSitEntity);
        npBleManager.sendCommand(DevDataBaleUtils.longSitSet(longSitEntity));
    }

    private String getFormatTime(int hour, int min) {
        return String.format("%02d:%02d", hour, min);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_sedentary_setting_layout;
    }

    @Override
    public void onObserver(ObjType type, Object obj) {
        switch (type) {
            case UPDATE_LONG_SIT:
                // The reload runs inside runOnUiThread so the views are updated on the main
                // thread, whatever thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        longSitEntity = SharedPrefereceLongSit.read();
                        if (longSitEntity == null) {
                            longSitEntity = new LongSitEntity();
                        }
                        NpLog.logAndSave("久坐设置" + new Gson().toJson(longSitEntity));
                        refreshViewData();
                    }
                });

                break;
        }
    }
}
