/*
 * Lets the user pick which weekdays an alarm repeats on and returns the edited alarm to the
 * caller. The alarm arrives in the "data" extra, and its boolean cycle is copied into a list that
 * WeekRepeatAdapter displays. Leaving by either the title-bar back button or the system back key
 * packs that list into a seven-day array and finishes with RESULT_OK.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;
import com.yc.fit.activity.device.alarmclock.adapter.WeekRepeatAdapter;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.entity.DevClockEntity;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

public class WeekActivity extends TitleActivity
{
    @BindView(R.id.week_list_view)
    SwipeRecyclerView swipeMenuRecyclerView;

    private DevClockEntity devClockEntity = null;
    /**
     * Shared with the adapter, so whatever the list holds at exit is what gets written back.
     */
    private List<Boolean> weekDataList = new ArrayList<>();
    private WeekRepeatAdapter weekRepeatAdapter = null;

    @Override
    public int loadLayout()
    {
        return R.layout.activity_alarm_clock_week;
    }

    @Override
    public void initView()
    {
        super.initView();

        titleBar.setTitle(R.string.select_week);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NpLog.log("闹钟:" + new Gson().toJson(weekDataList));
                setWeekData();
            }
        });

        weekDataList.clear();
        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data");

        // When no alarm is passed in, a new default entity is edited instead.
        if (devClockEntity == null)
        {
            devClockEntity = new DevClockEntity();
        }

        for (boolean b : devClockEntity.getCycle())
        {
            weekDataList.add(b);
        }

        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        weekRepeatAdapter = new WeekRepeatAdapter(this, weekDataList);
        swipeMenuRecyclerView.setAdapter(weekRepeatAdapter);
    }


    /**
     * super is not called; setWeekData sets the result and calls finish itself, so back always
     * returns RESULT_OK with the entity.
     */
    @Override
    public void onBackPressed()
    {
        NpLog.log("闹钟:" + new Gson().toJson(weekDataList));
        setWeekData();
    }

    void setWeekData()
    {
        Intent intent = new Intent();
        // Copies exactly seven entries, so the list must hold at least seven; each flag maps one
        // to one onto the array.
        boolean[] ba = new boolean[7];
        for (int i = 0; i < 7; i++)
        {
            ba[i] = weekDataList.get(i);
        }
        devClockEntity.setCycle(ba);
        intent.putExtra("data", devClockEntity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
