/*
 * Shows blood-oxygen statistics as four pages, for day, week, month and year, with a QMUI tab
 * strip choosing which page is visible. Each page is a BOCountCommonPageView built with date type
 * 0 to 3 and stored in views in tab order. initView styles the title bar, then builds the pages
 * before the tabs, because the tab listener calls showItem, which reads views. Switching tabs
 * replaces the single child of content_layout instead of hiding the other pages.
 */
package com.yc.fit.activity.count.bo;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   desc   : 血氧统计
 * </pre>
 */
public class BOCountActivity extends BaseHistoryActivity {

    /**
     * Host for the page views; BOCountActivity_ViewBinding assigns it from R.id.content_layout, so
     * it is null until that binding has run.
     */
    @BindView(R.id.content_layout)
    FrameLayout content_layout;
    private QMUITabSegment tabSegment;
    /**
     * Pages indexed by tab position: 0 day, 1 week, 2 month, 3 year; showItem relies on this order
     * matching the order the tabs are added.
     */
    private List<View> views;
    /**
     * The page objects are kept as fields and in views, so removing one from content_layout does
     * not discard its chart or date bar.
     */
    private BOCountCommonPageView boCountDayPageView;
    private BOCountCommonPageView boCountWeekPageView;
    private BOCountCommonPageView boCountMonthPageView;
    private BOCountCommonPageView boCountYearPageView;

    @Override
    public int loadLayout() {
        return R.layout.activity_count_bo_layout;
    }

    @Override
    public void initView() {
        // Runs the base setup first; titleBar is used on the next lines.
        super.initView();
        titleBar.setTitle(R.string.bo_count_title);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);
        //设置tab
        tabSegment = findViewById(R.id.count_bo_tabSegment_view);
        // Pages must exist before initTabAndPager, since selecting a tab calls showItem, which
        // indexes views.
        initPageView();
        initTabAndPager();
    }

    private void initPageView() {
        views = new ArrayList<>();
        // The second argument becomes the page's date-bar type and must match the tab at the same
        // index.
        boCountDayPageView = new BOCountCommonPageView(this, 0);
        boCountWeekPageView = new BOCountCommonPageView(this, 1);
        boCountMonthPageView = new BOCountCommonPageView(this, 2);
        boCountYearPageView = new BOCountCommonPageView(this, 3);
        views.add(boCountDayPageView);
        views.add(boCountWeekPageView);
        views.add(boCountMonthPageView);
        views.add(boCountYearPageView);
        // All four pages are added at first; showItem later removes them and re-adds only the
        // selected one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        content_layout.addView(boCountDayPageView, params);
        content_layout.addView(boCountWeekPageView, params);
        content_layout.addView(boCountMonthPageView, params);
        content_layout.addView(boCountYearPageView, params);
    }

    private void initTabAndPager() {
        //设置tab模式
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);
        // Tabs are added in the same order as views, so a tab index is always a valid index into
        // views.
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.time_day)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.week_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.month_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.year_)));
        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#50E3C2"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.notifyDataChanged();
        //回调
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Clears the tab's badge, then swaps in that page; reselecting clears the badge
                // but leaves the shown page as it is.
                tabSegment.hideSignCountView(index);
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
        // Marks the day tab as selected; the listener is already attached by this point.
        tabSegment.selectTab(0);

    }

    /**
     * Removes every page from content_layout and adds the one at position; position must be 0 to
     * 3, or views.get throws IndexOutOfBoundsException. For example, showItem(2) leaves only
     * boCountMonthPageView.
     */
    public void showItem(int position) {
        content_layout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        content_layout.addView(views.get(position), params);
    }

}
