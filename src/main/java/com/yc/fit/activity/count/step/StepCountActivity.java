/*
 * Shows step history as three swipeable pages (week, month and year) in a ViewPager tied to a QMUI
 * tab strip. initView sets up the title bar and finds the tab and pager views. It then builds the
 * page views before wiring the adapter and tabs, because the adapter is handed that page list. The
 * week and month pages get a back reference to this activity; the year page does not. The inner
 * adapter uses each page View itself as its page key.
 */
package com.yc.fit.activity.count.step;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:步数查找界面
 */
public class StepCountActivity extends BaseHistoryActivity {
    private QMUITabSegment tabSegment;
    private ViewPager contentViewPager;
    private List<View> views;
    private BaseViewPageAdapter viewPageAdapter = new BaseViewPageAdapter();
    private StepCountWeekPageView stepCountWeekPageView;
    private StepCountMonthPageView stepCountMonthPageView;
    private StepCountYearPageView stepCountYearPageView;

    @Override
    public void initView() {
        // The base setup runs before titleBar, which is inherited from BaseHistoryActivity, is
        // configured here.
        super.initView();
        titleBar.setTitle(R.string.step_count_title);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);


        tabSegment = findViewById(R.id.count_step_tabSegment_view);
        contentViewPager = findViewById(R.id.count_step_viewPager);

        // initPageView must run first. initTabAndPager passes views to the adapter, and if that
        // list were still null, getCount would throw when the pager asks for it.
        initPageView();
        initTabAndPager();
    }

    private void initPageView() {
        views = new ArrayList<>();
        stepCountWeekPageView = new StepCountWeekPageView(this);
        stepCountWeekPageView.setStepCountActivity(this);
        stepCountMonthPageView = new StepCountMonthPageView(this);
        stepCountMonthPageView.setStepCountActivity(this);
        stepCountYearPageView = new StepCountYearPageView(this);
        // The order of adds fixes the page indexes: 0 is week, 1 is month and 2 is year. The tabs
        // added in initTabAndPager must follow the same order so each label matches its page.
        views.add(stepCountWeekPageView);
        views.add(stepCountMonthPageView);
        views.add(stepCountYearPageView);
    }

    private void initTabAndPager() {
        viewPageAdapter.setViewList(views);
        contentViewPager.setAdapter(viewPageAdapter);
        contentViewPager.setCurrentItem(0, false);
        // With only three pages, any limit of 2 or more keeps all of them attached. Switching tabs
        // therefore never destroys a page or its chosen metric and date.
        contentViewPager.setOffscreenPageLimit(3);

        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.week_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.month_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.year_)));

        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#2590FA"));
        tabSegment.setMode(1);
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab hides that tab's sign count view; unselecting and
                // double tap do nothing.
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
        return R.layout.activity_count_step_layout;
    }

    /**
     * Serves a fixed list of prebuilt page views and creates nothing itself.
     */
    class BaseViewPageAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public void setViewList(List<View> views) {
            // Keeps the caller's list reference, so the activity and adapter share the same list.
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The View is added at child index 0 and returned as its own key. This makes the
            // identity check in isViewFromObject match, and destroyItem removes the same View so
            // it can be added again later.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
