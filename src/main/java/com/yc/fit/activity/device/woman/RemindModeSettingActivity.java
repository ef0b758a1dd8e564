/*
 * Screen with four switches that turn on reminders the day before a period starts and before
 * ovulation starts, peaks and ends. initView loads the shared woman parameters from preferences,
 * or builds a fresh bean dated today, and copies the four flags onto the switches. A click on any
 * switch copies all four switch states back into that one bean, sends the packed bean to the
 * device and then saves it. This keeps the device and the stored record changing together.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;

import butterknife.BindView;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 女性设置中的提醒模式设置
 */
public class RemindModeSettingActivity extends TitleActivity implements View.OnClickListener {

    @BindView(R.id.sv_period_remind)
    SwitchView sv_period_remind;
    @BindView(R.id.sv_ovulation_start_remind)
    SwitchView sv_ovulation_start_remind;
    @BindView(R.id.sv_ovulation_peak_remind)
    SwitchView sv_ovulation_peak_remind;
    @BindView(R.id.sv_ovulation_end_remind)
    SwitchView sv_ovulation_end_remind;
    //女性参数
    private WomanParaBean womanParaBean;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.remind_mode);
        womanParaBean = SharedPrefereceWomanPara.read();
        if (womanParaBean == null) {
            womanParaBean = new WomanParaBean();
            // A missing saved record gets today's date in yyyy-MM-dd form. The fixed locale keeps
            // the string independent of device settings, so it parses back with the same pattern.
            String formatTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            womanParaBean.setLastStartDate(formatTime);
        }
        // 设置状态
        sv_period_remind.setOpened(womanParaBean.isBeforeStart1Day());
        sv_ovulation_start_remind.setOpened(womanParaBean.isBeforeStart1DayOvulation());
        sv_ovulation_peak_remind.setOpened(womanParaBean.isBeforeStart1DayPeakOvulation());
        sv_ovulation_end_remind.setOpened(womanParaBean.isBeforeStart1DayOvulationEnd());
        // 设置开关监听
        sv_period_remind.setOnClickListener(this);
        sv_ovulation_start_remind.setOnClickListener(this);
        sv_ovulation_peak_remind.setOnClickListener(this);
        sv_ovulation_end_remind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four flags are rewritten on every click, not only the one touched, so the listener
        // never needs to know which switch fired.
        womanParaBean.setBeforeStart1Day(sv_period_remind.isOpened());
        womanParaBean.setBeforeStart1DayOvulation(sv_ovulation_start_remind.isOpened());
        womanParaBean.setBeforeStart1DayPeakOvulation(sv_ovulation_peak_remind.isOpened());
        womanParaBean.setBeforeStart1DayOvulationEnd(sv_ovulation_end_remind.isOpened());
        // If packing throws ParseException, the command is not sent and nothing is saved, so the
        // stored record stays unchanged.
        try {
            npBleManager.sendCommand(DevDataBaleUtils.packWomanData(womanParaBean));
            SharedPrefereceWomanPara.save(womanParaBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_remind_mode_settings_layout;
    }
}
