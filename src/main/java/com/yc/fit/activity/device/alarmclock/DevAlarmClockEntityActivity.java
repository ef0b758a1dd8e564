/*
 * Shows five device alarm clocks as rows, each with a time, a label and an on/off switch, and
 * keeps them in step with local storage and the connected band. initView loads the stored list, or
 * five new entries when nothing is stored, and refreshClockList paints the rows. Each switch tap
 * or returned edit then goes through writlogAndSaveData, which saves the whole list and sends a
 * command for the one changed slot. Row position is the shared key: the same index picks the list
 * entry, the bound views, the default name and the request code used for the settings screen.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.DevClockEntity;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceClock;
import com.yc.fit.utils.ResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

public class DevAlarmClockEntityActivity extends TitleActivity
{
    /**
     * The three view arrays and the name array are filled in row order, so element i of each
     * belongs to the same alarm slot.
     */
    @BindViews({R.id.clock_switchbtn_1, R.id.clock_switchbtn_2, R.id.clock_switchbtn_3, R.id.clock_switchbtn_4, R.id.clock_switchbtn_5})
    SwitchView[] arrSwitchView;

    @BindViews({R.id.clock_time_txtView_1, R.id.clock_time_txtView_2, R.id.clock_time_txtView_3, R.id.clock_time_txtView_4, R.id.clock_time_txtView_5})
    TextView[] arrTextClockTime;

    @BindViews({R.id.clock_info_txtView_1, R.id.clock_info_txtView_2, R.id.clock_info_txtView_3, R.id.clock_info_txtView_4, R.id.clock_info_txtView_5})
    TextView[] arrTextClockInfo;

    @BindArray(R.array.default_clock_name_arr)
    String[] clockNameArr;

    /**
     * Working copy of the alarms, indexed by row; it must hold at least one entry per bound row
     * because refreshClockList reads it by position.
     */
    private List<DevClockEntity> alarmClockBeanList = new ArrayList<>();

    @Override
    public int loadLayout()
    {
        return R.layout.activity_alarm_clock;
    }

    @Override
    public void initView()
    {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_alarm_clock);
        initAlarmClockList();
    }


    /*初始化闹钟*/
    private void initAlarmClockList()
    {
        List<DevClockEntity> cfgAlarmClockBeanList = SharedPrefereceClock.read();
        // With nothing stored, five fresh entries are created so that each of the five rows has an
        // entity to show and edit.
        if (cfgAlarmClockBeanList == null)
        {
            cfgAlarmClockBeanList = new ArrayList<>();
            for (int i = 0; i < 5; i++)
            {
                cfgAlarmClockBeanList.add(new DevClockEntity());
            }
        }
        // Cleared before adding, so a repeated call replaces the list contents rather than
        // appending to them.
        alarmClockBeanList.clear();
        alarmClockBeanList.addAll(cfgAlarmClockBeanList);
        refreshClockList();

        for (int i = 0; i < arrSwitchView.length; i++)
        {
            // index is a per-iteration copy, so each listener keeps its own row number.
            int index = i;
            arrSwitchView[index].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The switch's opened state at click time becomes the entry's enable flag, and
                    // the change is saved and sent right away.
                    boolean isOpend = arrSwitchView[index].isOpened();
                    alarmClockBeanList.get(index).setEnable(isOpend);
                    writlogAndSaveData(index);
                }
            });
        }
    }


    /*动态刷新列表*/
    private void refreshClockList()
    {
        // Posted through runOnUiThread so it can be called from any thread; when called from
        // initView, which already runs on the UI thread, the body runs at once.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 0; i < arrTextClockInfo.length; i++)
                {
                    DevClockEntity devAlarmClockBean = alarmClockBeanList.get(i);
                    // Locale.US keeps the digits ASCII; an alarm at hour 7, minute 5 shows
                    // "07:05".
                    String str = String.format(Locale.US,"%02d:%02d", devAlarmClockBean.getStartHour(), devAlarmClockBean.getStartMinute());

                    arrTextClockTime[i].setText(str);

                    // An empty name is filled from default_clock_name_arr by row position, and the
                    // name stays in the entity, so the next save stores it.
                    if (TextUtils.isEmpty(devAlarmClockBean.getName()))
                    {
                        devAlarmClockBean.setName(clockNameArr[i]);
                    }
                    // With a repeat description the label joins the name and the description with
                    // " , "; without one it shows the name alone.
                    String weekRepeatModeName = ClockUtils.getWeekRepeatModeName(devAlarmClockBean.getCycle());
                    if (TextUtils.isEmpty(weekRepeatModeName))
                    {
                        arrTextClockInfo[i].setText(devAlarmClockBean.getName());
                    }
                    else
                    {
                        arrTextClockInfo[i].setText(devAlarmClockBean.getName() + " , " + weekRepeatModeName);
                    }

                    /*开关状态*/
                    if(weekRepeatModeName.equalsIgnoreCase(ResourcesUtils.getText(R.string.only_once_clock)))
                    {
                        // Reached only when the repeat description equals the one-time string. For
                        // such an alarm the switch follows ClockUtils.isClockEnd rather than the
                        // stored flag: it is turned off once the alarm has passed and on
                        // otherwise. endDate and the current time are only logged.
                        String endDate = devAlarmClockBean.getEndDate();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String todayDate = simpleDateFormat.format(new Date());
                        NpLog.logAndSave("endDate:"+endDate);
                        NpLog.logAndSave("todayDate:"+todayDate);

                        /*如果结束时间小于当前时间*/
                        if(ClockUtils.isClockEnd(devAlarmClockBean))
                        {
                            arrSwitchView[i].setOpened(false);
                            // The enable flag changes here only in memory; it reaches storage and
                            // the band on the next writlogAndSaveData call.
                            devAlarmClockBean.setEnable(false);
                        }
                        else
                        {
                            arrSwitchView[i].setOpened(true);
                            devAlarmClockBean.setEnable(true);
                        }
                    }
                    else
                    {
                        // Repeating alarms show their stored enable flag unchanged.
                        arrSwitchView[i].setOpened(devAlarmClockBean.isEnable());
                    }


                }
            }
        });
    }


    /*闹钟列表项点击事件*/
    @OnClick({R.id.clock_item_rl_1, R.id.clock_item_rl_2, R.id.clock_item_rl_3, R.id.clock_item_rl_4, R.id.clock_item_rl_5})
    void onItemClick(View view)
    {
        // Maps each row container to its 0-based slot; for example, clock_item_rl_3 opens slot 2.
        switch (view.getId())
        {
            case R.id.clock_item_rl_1:
                onItemClick(0);
                break;

            case R.id.clock_item_rl_2:
                onItemClick(1);
                break;

            case R.id.clock_item_rl_3:
                onItemClick(2);
                break;

            case R.id.clock_item_rl_4:
                onItemClick(3);
                break;

            case R.id.clock_item_rl_5:
                onItemClick(4);
                break;
        }

    }


    private void onItemClick(int index)
    {
        DevClockEntity bean = alarmClockBeanList.get(index);
        Intent intent = new Intent(this, AlarmClockSettingActivity.class);
        intent.putExtra("data", bean);
        // The slot index doubles as the request code, which onActivityResult uses to put the
        // edited entity back into the same position.
        startActivityForResult(intent, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replaces the entry; any other result leaves the list and the band
        // untouched.
        if (resultCode == RESULT_OK)
        {
            DevClockEntity devAlarmClockBean = (DevClockEntity) data.getSerializableExtra("data");
            // The returned entity replaces the old object rather than updating it; the rows are
            // then redrawn and that slot is saved and sent.
            alarmClockBeanList.set(requestCode, devAlarmClockBean);
            refreshClockList();
            writlogAndSaveData(requestCode);
        }
    }


    /*存储并写入数据*/
    private void writlogAndSaveData(int index)
    {
        // Saves the full list first, then builds a command for just the given slot with
        // DevDataBaleUtils.setClock and sends it through the inherited npBleManager.
        SharedPrefereceClock.save(alarmClockBeanList);
        byte[] setClock = DevDataBaleUtils.setClock(index, alarmClockBeanList.get(index));
        npBleManager.sendCommand(setClock);
    }
}
