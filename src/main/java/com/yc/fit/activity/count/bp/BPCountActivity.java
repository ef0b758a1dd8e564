/*
 * Screen whose four tabs switch between four BPCountCommonPageView pages built for date types 0 to
 * 3. Pages are created once and kept in a list whose order matches the tab order, so a tab index
 * is also the list index. showItem swaps the chosen page into the content frame. The title bar
 * comes from the base history activity and is styled after super.initView has run.
 */
package com.yc.fit.activity.count.bp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class BPCountActivity extends BaseHistoryActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_count_bp_layout;
    }

    private QMUITabSegment tabSegment;
    private BPCountCommonPageView bpCountDayPageView, bpCountWeekPageView, bpCountMonthPageView, bpCountYearPageView;
    private List<View> views;

    /**
     * Package-visible because the binding class assigns it directly; it stays null until binding
     * has run.
     */
    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.bp_count_title);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);

        tabSegment = findViewById(R.id.count_bp_tabSegment_view);
        // Pages must exist before the tabs are set up, since the first selection shows
        // views.get(0).
        initPageView();
        initTabAndPager();
    }


    private void initPageView() {
        views = new ArrayList<>();
        bpCountDayPageView = new BPCountCommonPageView(this, 0);
        bpCountWeekPageView = new BPCountCommonPageView(this, 1);
        bpCountMonthPageView = new BPCountCommonPageView(this, 2);
        bpCountYearPageView = new BPCountCommonPageView(this, 3);

        views.add(bpCountDayPageView);
        views.add(bpCountWeekPageView);
        views.add(bpCountMonthPageView);
        views.add(bpCountYearPageView);

    }

    private void initTabAndPager() {
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.time_day)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.week_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.month_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.year_)));
        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#F5A623"));
        tabSegment.setMode(1);
        tabSegment.notifyDataChanged();

        // Registered before selectTab(0) so the initial selection also goes through showItem.
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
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
        tabSegment.selectTab(0);
    }


    /**
     * Clears the frame first so exactly one page is attached. The same view instances are reused,
     * so each page keeps the date and chart it last showed when its tab is chosen again. position
     * must be 0 to 3.
     */
    public void showItem(int position) {
        content_layout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        content_layout.addView(views.get(position),layoutParams);
    }

}
