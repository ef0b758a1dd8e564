/*
 * Shows all-day heart-rate history as four pages (day, week, month, year), switched by a tab
 * strip, with only the selected page placed in content_layout. The pages are built once and kept
 * in views, whose index is both the tab index and the date type. After the UI is set up it
 * registers a reload for ALL_DAY_HR sync results, then asks the band to sync hourly data, so every
 * page refreshes once the new data lands.
 */
package com.yc.fit.activity.count.allDayHr;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDayHRCountActivity extends BaseHistoryActivity {
    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    private QMUITabSegment tabSegment;
    /**
     * Index 0..3 is the date type; the tabs, showItem and reloadPagesAfterSync all index into this
     * list.
     */
    private List<HRCountCommonPageView> views;

    private HRCountCommonPageView hrCountDayPageView;
    private HRCountCommonPageView hrCountWeekPageView;
    private HRCountCommonPageView hrCountMonthPageView;
    private HRCountCommonPageView hrCountYearPageView;
    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.all_day_hr);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);
        tabSegment = (QMUITabSegment) findViewById(R.id.count_hr_tabSegment_view);
        initPageView();
        initTabAndPager();

        // Registered before the sync command is sent, so a quick finish from the band cannot be
        // missed.
        reloadPagesAfterSync(DevDataType.ALL_DAY_HR, views);
        //同步小时数据
        npBleManager.sendCommand(DevDataBaleUtils.syncHoursDataRaw());
    }

    /**
     * The number given to each page is its date type, and the add order has to match both that
     * number and the tab order.
     */
    private void initPageView() {
        views = new ArrayList<HRCountCommonPageView>();
        /* 0:day, 1:week, 2:month, 3:year */
        hrCountDayPageView = new HRCountCommonPageView(this, 0);
        hrCountWeekPageView = new HRCountCommonPageView(this, 1);
        hrCountMonthPageView = new HRCountCommonPageView(this, 2);
        hrCountYearPageView = new HRCountCommonPageView(this, 3);

        views.add(hrCountDayPageView);
        views.add(hrCountWeekPageView);
        views.add(hrCountMonthPageView);
        views.add(hrCountYearPageView);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_count_allday_hr_layout;
    }


    private void initTabAndPager() {
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);

        // Tab order day, week, month, year matches the page indexes, so a tab index can be passed
        // straight to showItem.
        String[] names = new String[] { getResources().getString(R.string.time_day),
                getResources().getString(R.string.week_),
                getResources().getString(R.string.month_),
                getResources().getString(R.string.year_) };

        for (String name:names) {
            String text = name;
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(text);
            tabSegment.addTab(tab);
        }

        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));//未选中字体颜色
        tabSegment.setDefaultSelectedColor(Color.parseColor("#FF4646"));//选中字体颜色
        tabSegment.setMode(1);//tab固定模式
        tabSegment.notifyDataChanged();


        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSegment.hideSignCountView(index); // 点击后要调用一下这个方法把小红点去掉
                showItem(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        // Opens on the day tab.
        tabSegment.selectTab(0);
    }

    /**
     * Only one page is attached at a time; the others stay alive in views, so switching back keeps
     * their chart and selected range. position must be within 0..3.
     */
    public void showItem(int position) {
        content_layout.removeAllViews();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content_layout.addView(views.get(position),rl);
    }

}
