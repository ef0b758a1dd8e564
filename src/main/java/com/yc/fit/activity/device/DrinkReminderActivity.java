/*
 * Lets the user set a drink-water reminder, made up of an on/off switch, start and end times and
 * an interval in minutes, all held in one DrinkWaterEntity. initView loads the entity from
 * SharedPrefereceDrink or falls back to a new one, fills the views and registers with ObjObserver,
 * and onDestroy unregisters. Every edit changes the entity, then writeData saves it and sends a
 * command built from it through npBleManager. When ObjObserver reports UPDATE_DRINK_WATER, the
 * entity is re-read from preferences on the UI thread and the views are refreshed.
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
import com.yc.fit.bleModule.entity.DrinkWaterEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.sharedpreferences.SharedPrefereceDrink;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import npLog.nopointer.core.NpLog;

public class DrinkReminderActivity extends TitleActivity implements View.OnClickListener, ObjObserver.ObjCallback {
    @BindView(R.id.sleep_mode_start_time_txtView)
    TextView tvStartTime;
    @BindView(R.id.sleep_mode_end_time_txtView)
    TextView tvEndTime;
    @BindView(R.id.not_remind_mode_switchBtn_view)
    SwitchView sbNotRemindpEnable;
    @BindView(R.id.drink_space_time_txtView)
    TextView drink_space_time_txtView;

    /**
     * The one object every picker, the switch and refreshViewData read and write; observer updates
     * replace it, so later edits start from the latest stored values.
     */
    private DrinkWaterEntity drinkWaterEntity = null;

    @Override
    public void initView() {
        super.initView();
        drinkWaterEntity = SharedPrefereceDrink.read();
        // read can yield null, for example when nothing has been saved, so the screen then works
        // from a fresh entity's defaults.
        if (drinkWaterEntity == null) {
            drinkWaterEntity = new DrinkWaterEntity();
        }
        titleBar.setTitle(R.string.drink_water_remind);

        sbNotRemindpEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's state is read after the tap and written straight through, so each
                // toggle is saved and sent at once.
                drinkWaterEntity.setBoolEnable(sbNotRemindpEnable.isOpened());
                writeData();
            }
        });
        refreshViewData();
        ObjObserver.getInstance().registerCallback(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton observer from holding and calling back into a
        // destroyed activity.
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    /**
     * The binding class routes clicks on the three row ids here, and the switch on getId chooses
     * the picker.
     */
    @Override
    @OnClick({R.id.sleep_mode_start_time_view, R.id.sleep_mode_end_time_view, R.id.drink_space_time_view})
    public void onClick(View v) {
        switch (v.getId()) {
            //开始时间
            case R.id.sleep_mode_start_time_view:
                // options1 is the hour and options2 the minute; the picker opens at the stored
                // start time, and picking 8 and 5 shows "08:05".
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvStartTime.setText(getFormatTime(options1, options2));
                        drinkWaterEntity.setIntStartHour(options1);
                        drinkWaterEntity.setIntStartMinute(options2);
                        writeData();
                    }
                }, getString(R.string.start_time), drinkWaterEntity.getIntStartHour(), drinkWaterEntity.getIntStartMinute()).show();
                break;
            //结束时间
            case R.id.sleep_mode_end_time_view:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvEndTime.setText(getFormatTime(options1, options2));
                        drinkWaterEntity.setIntEndHour(options1);
                        drinkWaterEntity.setIntEndMinute(options2);
                        writeData();
                    }
                }, getString(R.string.end_time), drinkWaterEntity.getIntEndHour(), drinkWaterEntity.getIntEndMinute()).show();
                break;
            case R.id.drink_space_time_view:
                // The interval picker's entries are strings, so the stored int becomes a string to
                // find its position; a duration of 60 is looked up as "60".
                final String setTime = drinkWaterEntity.getIntDuration() + "";
                PickerBuilderUtils.getSedentaryTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes the same list the picker was built from, and its string
                        // is parsed back, so choosing "60" stores 60 minutes.
                        String timeDataStr = (String) PickerBuilderUtils.getDrinkDataArrayList().get(options1);
                        drinkWaterEntity.setIntDuration(Integer.valueOf(timeDataStr));

                        drink_space_time_txtView.setText(timeDataStr + getResources().getString(R.string.minute));
                        writeData();
                    }
                }, getString(R.string.minute), "", PickerBuilderUtils.getDrinkDataArrayList().indexOf(setTime)).show();
                break;
        }
    }

    /**
     * Saves before sending, so preferences hold the new values even if the command does not reach
     * the device.
     */
    private void writeData() {
        SharedPrefereceDrink.save(drinkWaterEntity);
        npBleManager.sendCommand(DevDataBaleUtils.drinkWater(drinkWaterEntity));
    }

    private String getFormatTime(int hour, int minute) {
        // Zero-pads both parts to two digits: hour 7 and minute 5 give "07:05".
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        // Other event types are ignored by this screen.
        if (objType == ObjType.UPDATE_DRINK_WATER) {
            // The views must only be touched on the UI thread, so the refresh is posted there from
            // whatever thread delivers the event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new values come from preferences, not from the object passed in, so
                    // whoever raises this event must have saved them first.
                    drinkWaterEntity = SharedPrefereceDrink.read();
                    if (drinkWaterEntity == null) {
                        drinkWaterEntity = new DrinkWaterEntity();
                    }
                    NpLog.logAndSave("喝水提醒" + new Gson().toJson(drinkWaterEntity));
                    refreshViewData();
                }
            });
        }
    }

    /**
     * Shared by initView and observer updates, using the same text formats as the picker callbacks
     * so each path shows the same text.
     */
    private void refreshViewData() {
        sbNotRemindpEnable.setOpened(drinkWaterEntity.isBoolEnable());

        String timeStr = drinkWaterEntity.getIntDuration() + "";
        drink_space_time_txtView.setText(timeStr + getResources().getString(R.string.minute));

        tvStartTime.setText(getFormatTime(drinkWaterEntity.getIntStartHour(), drinkWaterEntity.getIntStartMinute()));
        tvEndTime.setText(getFormatTime(drinkWaterEntity.getIntEndHour(), drinkWaterEntity.getIntEndMinute()));
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_drink_water_layout;
    }
}
