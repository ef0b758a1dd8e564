/*
 * Edits the wearable's do-not-disturb window: an on/off switch plus start and end times picked
 * from a wheel picker. A NotRemindEntity is read from shared preferences, or built fresh when none
 * is stored, and its values are shown on screen. Every change — the switch, or a time confirmed in
 * either picker — updates that entity, then writeData saves it locally and sends it to the device
 * as a notRemindSet command.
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
import com.yc.fit.bleModule.entity.NotRemindEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceNotRemind;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import java.util.Locale;

public class DeviceNotRemindActivity extends TitleActivity implements View.OnClickListener {

    @BindView(R.id.not_remind_mode_switchBtn_view)
    SwitchView sbNotRemindpEnable;
    @BindView(R.id.sleep_mode_start_time_txtView)
    TextView tvStartTime;
    @BindView(R.id.sleep_mode_end_time_txtView)
    TextView tvEndTime;

    /**
     * The one copy edited by every handler. It is never null after initView.
     */
    private NotRemindEntity notRemindEntity = null;

    @Override
    public void initView() {
        super.initView();
        notRemindEntity = SharedPrefereceNotRemind.read();
        if (notRemindEntity == null) {
            notRemindEntity = new NotRemindEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_not_remind);
        sbNotRemindpEnable.setOpened(notRemindEntity.isBoolNotRemindEnable());
        // Takes the switch's state after the click, so the entity records the position the user
        // just chose.
        sbNotRemindpEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notRemindEntity.setBoolNotRemindEnable(sbNotRemindpEnable.isOpened());
                writeData();
            }
        });
        // Times are shown as HH:mm from the entity's hour and minute fields, not from the device.
        tvStartTime.setText(getFormatTime(notRemindEntity.getIntNotRemindStartHour(),
                notRemindEntity.getIntNotRemindStartMinute()));
        tvEndTime.setText(getFormatTime(notRemindEntity.getIntNotRemindEndHour(),
                notRemindEntity.getIntNotRemindEndMinute()));
    }

    @Override
    @OnClick({R.id.sleep_mode_start_time_view, R.id.sleep_mode_end_time_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sleep_mode_start_time_view:
                // The picker opens at the stored start time. On confirm, options1 is taken as the
                // hour and option2 as the minute, and options3 is ignored. Label, entity and
                // device are then updated together.
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvStartTime.setText(getFormatTime(options1, option2));
                        notRemindEntity.setIntNotRemindStartHour(options1);
                        notRemindEntity.setIntNotRemindStartMinute(option2);
                        writeData();
                    }
                }, getString(R.string.start_time), notRemindEntity.getIntNotRemindStartHour(), notRemindEntity.getIntNotRemindStartMinute()).show();
                break;
            case R.id.sleep_mode_end_time_view:
                // Mirrors the start-time case, but for the end fields. No check ties the end time
                // to the start time, so a window such as 22:00 to 07:00 is stored exactly as
                // picked.
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvEndTime.setText(getFormatTime(options1, option2));
                        notRemindEntity.setIntNotRemindEndHour(options1);
                        notRemindEntity.setIntNotRemindEndMinute(option2);
                        writeData();
                    }
                }, getString(R.string.end_time), notRemindEntity.getIntNotRemindEndHour(), notRemindEntity.getIntNotRemindEndMinute()).show();
                break;
        }
    }

    /**
     * Saves before sending, so the stored settings match what was last sent even if the command is
     * not delivered.
     */
    private void writeData() {
        SharedPrefereceNotRemind.save(notRemindEntity);
        npBleManager.sendCommand(DevDataBaleUtils.notRemindSet(notRemindEntity));
    }

    /**
     * Zero-pads each part to two digits, so hour 7 and minute 5 give "07:05". Locale.US keeps
     * ASCII digits whatever the device language.
     */
    private String getFormatTime(int hour, int min) {
        return String.format(Locale.US, "%02d", hour) + ":" + String.format(Locale.US, "%02d", min);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_not_remind_mode_layout;
    }

}
