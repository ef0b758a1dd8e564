/*
 * Screen for creating or editing one alarm, with two pickers for hour and minute, a repeat-days
 * label and a name field. It starts from the DevClockEntity passed under the data extra, or a new
 * one, and fills the pickers and fields from that entity. The repeat row opens WeekActivity, and
 * the entity it returns replaces the current one and is shown again. Saving copies the name, with
 * a default label when it is empty, and the time into the entity, stamps its end date through
 * ClockUtils, and returns it as the result under the same data key.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.DevClockEntity;

import java.util.Locale;

import npLog.nopointer.core.NpLog;

public class AlarmClockSettingActivity extends TitleActivity {

    private DevClockEntity devClockEntity = null;
    private NumberPickerView hourPicker, minutePicker;

    private String[] hours, minutes;

    @BindView(R.id.repeat_value_txtView)
    TextView repeatTxtView;

    @BindView(R.id.clock_name_editTxt)
    EditText clockNameEditTxt;

    private static final int REQUEST_CODE = 100;

    @Override
    public void initView() {
        super.initView();
        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data"); //是否编辑,获得数据
        if (devClockEntity == null) {
            devClockEntity = new DevClockEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_alarm_clock);
        titleBar.setRightText(R.string.save);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmClockSettingActivity.this.click(view);
            }
        });
        // initData must run before the pickers are set up, since they read hours and minutes; the
        // pickers must exist before refreshUI sets their values.
        initData();
        hourPicker = (NumberPickerView) findViewById(R.id.hour_picker);
        hourPicker.setDisplayedValues(hours);
        hourPicker.setMinValue(0);
        // Indexes run from 0 to 23 and each index shows its own number, zero-padded, so picker
        // index and hour are equal.
        hourPicker.setMaxValue(hours.length - 1);

        minutePicker = (NumberPickerView) findViewById(R.id.minute_picker);
        minutePicker.setDisplayedValues(minutes);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutes.length - 1);
        refreshUI();
    }

    private void initData() {
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // Locale.US keeps ASCII digits, so Integer.valueOf can parse these labels back; index
            // 7 becomes "07" and then 7 again.
            hours[i] = String.format(Locale.US, "%02d", i);
        }
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.format(Locale.US, "%02d", i);
        }
    }

    @OnClick({R.id.clock_repeat_view, R.id.rightView})
    void click(View view) {
        switch (view.getId()) {
            case R.id.clock_repeat_view:
                // Store the picked time and the typed name before leaving, because the entity
                // returned by WeekActivity replaces this one and refreshUI restores the pickers
                // and the name from it.
                devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
                devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));
                devClockEntity.setName(clockNameEditTxt.getText().toString());
                NpLog.log("debug=fuck闹钟:" + new Gson().toJson(devClockEntity));
                Intent intent = new Intent(this, WeekActivity.class);
                intent.putExtra("data", devClockEntity);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.rightView:
                String clockName = clockNameEditTxt.getText().toString();
                // Only the saved entity gets the default label; the repeat path above stores the
                // name as typed, even when it is empty.
                if (TextUtils.isEmpty(clockName)) {
                    clockName = getResources().getString(R.string.clock);
                }
                devClockEntity.setName(clockName);
                devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
                devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));
                // The end date must be set after the start time is copied, since setEndTime
                // derives it from the entity's start hour and minute.
                ClockUtils.setEndTime(devClockEntity); //设置结束时间
                setResult(RESULT_OK, new Intent().putExtra("data", devClockEntity));
                finish();
                break;


        }
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        int hour = devClockEntity.getStartHour();
        int minute = devClockEntity.getStartMinute();
        // setValue takes an index, which works here because index and hour match as built in
        // initData.
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        boolean[] repeatTime = devClockEntity.getCycle();
        String repeatModeText = ClockUtils.getWeekRepeatModeName(repeatTime);
        repeatTxtView.setText(repeatModeText);
        clockNameEditTxt.setText(devClockEntity.getName());
        clockNameEditTxt.setSelection(clockNameEditTxt.length()); //设置到最后位置
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled WeekActivity, leave the current entity
        // and screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                devClockEntity = (DevClockEntity) data.getSerializableExtra("data");
                refreshUI();
            }
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock_setting;
    }
}
