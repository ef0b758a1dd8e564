/*
 * Edits the watch's raise-to-light setting, made up of an on/off switch and a start–end time pair.
 * The setting is read from SharedPrefereceHandLight, or starts as a new HandLightEntity when
 * nothing is saved. Each change to the switch or to either time updates that single entity and
 * passes it to writeData, which stores it and sends it to the watch.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.HandLightEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceHandLight;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import java.util.Locale;

public class DeviceHandLightActivity extends TitleActivity implements View.OnClickListener {
    @BindView(R.id.sleep_mode_start_time_txtView)
    TextView tvStartTime;
    @BindView(R.id.sleep_mode_end_time_txtView)
    TextView tvEndTime;
    @BindView(R.id.not_remind_mode_switchBtn_view)
    SwitchView sbNotRemindpEnable;
    /**
     * Single shared entity that every control edits in place; it is never null after initView.
     */
    private HandLightEntity handLightEntity = null;

    @Override
    public void initView() {
        super.initView();
        handLightEntity = SharedPrefereceHandLight.read();
        if (handLightEntity == null) {
            handLightEntity = new HandLightEntity();
        }
        titleBar.setTitle(R.string.device_bright_screen);
        // The switch starts from the stored state instead of the layout's default.
        sbNotRemindpEnable.setOpened(handLightEntity.isBoolHandLightEnable());
        sbNotRemindpEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the switch's state at click time into the entity and pushes the whole
                // entity at once, including the unchanged times.
                handLightEntity.setBoolHandLightEnable(sbNotRemindpEnable.isOpened());
                writeData();
            }
        });

        tvStartTime.setText(getFormatTime(handLightEntity.getIntNotRemindStartHour(), handLightEntity.getIntNotRemindStartMinute()));
        tvEndTime.setText(getFormatTime(handLightEntity.getIntNotRemindEndHour(), handLightEntity.getIntNotRemindEndMinute()));
    }

    @OnClick({R.id.sleep_mode_start_time_view, R.id.sleep_mode_end_time_view})
    @Override
    public void onClick(View v) {
        // Each picker opens at the currently stored hour and minute. options1 is taken as the hour
        // and options2 as the minute, and options3 is ignored.
        switch (v.getId()) {
            case R.id.sleep_mode_start_time_view:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvStartTime.setText(getFormatTime(options1, options2));
                        handLightEntity.setIntNotRemindStartHour(options1);
                        handLightEntity.setIntNotRemindStartMinute(options2);
                        writeData();
                    }
                }, getString(R.string.start_time), handLightEntity.getIntNotRemindStartHour(), handLightEntity.getIntNotRemindStartMinute()).show();
                break;
            case R.id.sleep_mode_end_time_view:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvEndTime.setText(getFormatTime(options1, options2));
                        handLightEntity.setIntNotRemindEndHour(options1);
                        handLightEntity.setIntNotRemindEndMinute(options2);
                        writeData();
                    }
                }, getString(R.string.end_time), handLightEntity.getIntNotRemindEndHour(), handLightEntity.getIntNotRemindEndMinute()).show();
                break;
        }
    }

    private void writeData() {
        // Saving comes before sending, so the stored copy is updated even if the command never
        // reaches the watch.
        SharedPrefereceHandLight.save(handLightEntity);
        npBleManager.sendCommand(DevDataBaleUtils.handLight(handLightEntity));
    }

    /**
     * Zero-pads both parts, for example (7, 5) gives "07:05"; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    private String getFormatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_hand_light_layout;
    }
}
