/*
 * Women's-health settings screen. It edits the enable switch, cycle length, period length, last
 * period start date and daily reminder time, and it opens the reminder-mode and calendar screens.
 * One WomanParaBean holds all the values. initView loads it from preferences, or uses a default
 * dated today, and fills the rows. Every edit updates the bean and calls saveUserInfo, which sends
 * the packed bean to the device and then stores it. onResume reloads the bean so that values saved
 * by the reminder-mode screen are present before the next save here.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.views.pickerView.PickerBuilderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

/**
 * 女性设置
 */
public class WomanSettingActivity extends TitleActivity {

    @BindView(R.id.item_woman_enable)
    SwitchView item_woman_enable;
    @BindView(R.id.tv_cycle_day)
    TextView tv_cycle_day;
    @BindView(R.id.tv_period_day)
    TextView tv_period_day;
    @BindView(R.id.tv_last_stare_date)
    TextView tv_last_stare_date;
    @BindView(R.id.tv_remind_time)
    TextView tv_remind_time;
    //女性参数
    private WomanParaBean womanParaBean;
    /**
     * Set to now in initView and replaced only when the stored date parses or the user picks a
     * date, so the date picker always has a start value.
     */
    private Calendar startDate;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.woman_remind);
        womanParaBean = SharedPrefereceWomanPara.read();
        if (womanParaBean == null) {
            womanParaBean = new WomanParaBean();
            womanParaBean.setLastStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }
        startDate = Calendar.getInstance();
        try {
            // If the stored string is not in yyyy-MM-dd form, the exception is printed and
            // startDate keeps the current time. The row still shows the raw stored text.
            Date data = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(womanParaBean.getLastStartDate());
            startDate.setTime(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String cycleStr = womanParaBean.getCycleDay() + ResourcesUtils.getText(R.string.unit_day);
        tv_cycle_day.setText(cycleStr);
        String periodStr = womanParaBean.getPeriodDay() + ResourcesUtils.getText(R.string.unit_day);
        tv_period_day.setText(periodStr);
        tv_last_stare_date.setText(womanParaBean.getLastStartDate());
        // Hour 8 and minute 5 show as 08:05. The fixed locale keeps the digits independent of
        // device settings.
        String remindTimeStr = String.format(Locale.US, "%02d:%02d", womanParaBean.getRemindHour(), womanParaBean.getRemindMinute());
        tv_remind_time.setText(remindTimeStr);
        item_woman_enable.setOpened(womanParaBean.isEnable());
        item_woman_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enable flag takes whatever state the switch reports when this listener runs,
                // and is then sent and saved like every other edit.
                womanParaBean.setEnable(item_woman_enable.isOpened());
                saveUserInfo();
            }
        });
    }

    @OnClick({R.id.item_period_days, R.id.item_last_start_date, R.id.item_cycle_days, R.id.item_woman_calendar, R.id.item_remind_mode, R.id.item_remind_time})
    void click(View view) {
        switch (view.getId()) {
            case R.id.item_period_days:
                // 月经经期天数
                final List<String> data1 = PickerBuilderUtils.getPeriodDataDataArrayList();
                // The current value is looked up as a string in the picker's list. A value not in
                // the list gives -1, which is still passed on as the starting position.
                int position = data1.indexOf("" + womanParaBean.getPeriodDay());
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int v1, int v2, int v3, View v) {
                        String ret = data1.get(v1);
                        ret += ResourcesUtils.getText(R.string.unit_day);
                        tv_period_day.setText(ret);
                        // v1 is the chosen row index into the same list, so the stored number is
                        // that row's text parsed back to an integer.
                        womanParaBean.setPeriodDay(Integer.valueOf(data1.get(v1)));
                        saveUserInfo();
                    }
                }, getResources().getString(R.string.period_days), "", position, data1).show();
                break;
            case R.id.item_cycle_days:
                // 月经周期天数
                final List<String> data2 = PickerBuilderUtils.getCycleDataDataArrayList();
                // This is the same lookup as for the period list: the stored cycle length must
                // match one of the list's strings to be preselected.
                int pos2 = data2.indexOf("" + womanParaBean.getCycleDay());
                PickerBuilderUtils.getDefaultPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int v1, int v2, int v3, View v) {
                        String ret = data2.get(v1);
                        ret += ResourcesUtils.getText(R.string.unit_day);
                        tv_cycle_day.setText(ret);
                        womanParaBean.setCycleDay(Integer.valueOf(data2.get(v1)));
                        saveUserInfo();
                    }
                }, getResources().getString(R.string.cycle_days), "", pos2, data2).show();
                break;
            case R.id.item_last_start_date:
                // 最后一次月经开始日期
                NpLog.logAndSave(new SimpleDateFormat("最后一次开始日期：yyyy-MM-dd").format(startDate.getTime()));
                PickerBuilderUtils.getDatePickerView(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A fresh Calendar replaces startDate, so reopening the picker starts on
                        // the date just chosen.
                        startDate = Calendar.getInstance();
                        startDate.setTime(date);
                        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                        tv_last_stare_date.setText(time);
                        womanParaBean.setLastStartDate(time);
                        saveUserInfo();
                    }
                }, getResources().getString(R.string.last_start_date), startDate).show();
                break;
            case R.id.item_remind_time:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int v1, int v2, int v3, View v) {
                        // The first two option indices serve directly as hour and minute, so rows
                        // 7 and 30 show as 07:30 and are stored as 7 and 30.
                        String timeText = String.format(Locale.US, "%02d:%02d", v1, v2);
                        tv_remind_time.setText(timeText);
                        womanParaBean.setRemindHour(v1);
                        womanParaBean.setRemindMinute(v2);
                        saveUserInfo();
                    }
                }, getString(R.string.remind_time), womanParaBean.getRemindHour(), womanParaBean.getRemindMinute()).show();
                break;
            case R.id.item_remind_mode:
                // 女性提醒
                startActivity(RemindModeSettingActivity.class);
                break;
            case R.id.item_woman_calendar:
                // 女性记录
                startActivity(WomanCalenderActivity.class);
                break;
        }
    }

    /**
     * A ParseException from packWomanData stops both the send and the save. The preferences then
     * keep the previous record while the in-memory bean already holds the edit.
     */
    private void saveUserInfo() {
        try {
            npBleManager.sendCommand(DevDataBaleUtils.packWomanData(womanParaBean));
            SharedPrefereceWomanPara.save(womanParaBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listeners read the womanParaBean field rather than a captured copy, so they use this
        // reloaded object. The rows on screen are not refreshed here, and startDate is left
        // unchanged.
        womanParaBean = SharedPrefereceWomanPara.read();
        if (womanParaBean == null) {
            womanParaBean = new WomanParaBean();
            String formatTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            womanParaBean.setLastStartDate(formatTime);
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_woman_settings_layout;
    }
}
