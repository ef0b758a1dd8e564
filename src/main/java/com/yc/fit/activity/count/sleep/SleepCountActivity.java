/*
 * Screen that pages between day, week, month and year sleep views, with a tab bar kept in step
 * with a ViewPager. initView builds the four page views once, hands them to an adapter that adds
 * and removes those same View objects, and sets up the tabs. It then registers the pages for
 * reloading after a sleep sync and sends the device a command to sync sleep history.
 */
package com.yc.fit.activity.count.sleep;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepCountActivity extends BaseHistoryActivity {

    private ViewPager contentViewPager;
    private QMUITabSegment tabSegment;
    private List<View> views;
    /**
     * Created with an empty list; it only gets the real pages in initTabAndPager.
     */
    private BaseViewPageAdapter viewPageAdapter = new BaseViewPageAdapter();
    private SleepCountDayPageView sleepCountDayPageView;
    private SleepCountWeekPageView sleepCountWeekPageView;
    private SleepCountMonthPageView sleepCountMonthPageView;
    private SleepCountYearPageView sleepCountYearPageView;
    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.sleep_count_title);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);
        tabSegment = findViewById(R.id.count_sleep_tabSegment_view);
        contentViewPager = findViewById(R.id.count_sleep_viewPager);
        // Pages must exist before the adapter and reloadPagesAfterSync receive the views list, and
        // the sync command goes out only after the pages are registered for reload.
        initPageView();
        initTabAndPager();
        reloadPagesAfterSync(DevDataType.SLEEP, views);
        npBleManager.sendCommand(DevDataBaleUtils.syncSleepHistoryData());
    }

    private void initPageView() {
        views = new ArrayList<>();
        sleepCountDayPageView = new SleepCountDayPageView(this);
        sleepCountWeekPageView = new SleepCountWeekPageView(this);
        // The week, month and year pages get a reference back to this activity; the day page does
        // not.
        sleepCountWeekPageView.setSleepCountActivity(this);
        sleepCountMonthPageView = new SleepCountMonthPageView(this);
        sleepCountMonthPageView.setSleepCountActivity(this);
        sleepCountYearPageView = new SleepCountYearPageView(this);
        sleepCountYearPageView.setSleepCountActivity(this);
        views.add(sleepCountDayPageView);
        views.add(sleepCountWeekPageView);
        views.add(sleepCountMonthPageView);
        views.add(sleepCountYearPageView);
    }

    private void initTabAndPager() {
        viewPageAdapter.setViewList(views);
        contentViewPager.setAdapter(viewPageAdapter);
        contentViewPager.setCurrentItem(0, false);
        // A limit of 4 with four pages keeps every page instantiated, so the adapter does not
        // normally destroy and rebuild pages while the user swipes.
        contentViewPager.setOffscreenPageLimit(4);

        tabSegment.setHasIndicator(true); //设置有底部指示器
        tabSegment.setIndicatorPosition(false); //设置指示器在底部
        tabSegment.setIndicatorWidthAdjustContent(true);
        // Tabs are added in the same order as views, so tab index i matches page i.
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.time_day)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.week_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.month_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.year_)));
        // False keeps the tabs added above instead of taking titles from the adapter, which
        // defines none.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#6039FF"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.notifyDataChanged();
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab clears its sign-count badge; unselect and double
                // tap do nothing.
                tabSegment.hideSignCountView(index);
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
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_count_sleep_layout;
    }

    /**
     * Serves a fixed list of prebuilt views, and instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares by identity.
     */
    class BaseViewPageAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public void setViewList(List<View> list) {
            views = list;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inserts at index 0 and returns the same View instance that destroyItem later
            // removes.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
