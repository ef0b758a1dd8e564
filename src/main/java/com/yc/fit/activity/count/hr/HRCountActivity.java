/*
 * Shows heart-rate statistics on four tabs (day, week, month, year), with one page view per tab
 * shown in a single container. initView styles the title bar, builds the four pages and then sets
 * up the tab bar. Selecting a tab calls showItem, which puts the page at the same index into
 * content_layout. The tab order, the order of views and each page's date type (0 to 3) line up, so
 * one index picks both the tab and its page.
 */
package com.yc.fit.activity.count.hr;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 心率统计页面
 */
public class HRCountActivity extends BaseHistoryActivity {

    //容器
    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    private QMUITabSegment tabSegment;

    //天 周 月 年
    private HRCountCommonPageView hrCountDayPageView; //天
    private HRCountCommonPageView hrCountWeekPageView; //周
    private HRCountCommonPageView hrCountMonthPageView; //月
    private HRCountCommonPageView hrCountYearPageView; //年
    /**
     * Indexed by tab position: showItem looks pages up by the index the tab bar reports, so this
     * order must match the order of the addTab calls.
     */
    private List<HRCountCommonPageView> views;

    @Override
    public int loadLayout() {
        return R.layout.activity_count_hr_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.hr_count_title);
        titleBar.setBackgroundColor(Color.WHITE);//表头的背景色
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleColor(Color.BLACK);
        tabSegment = findViewById(R.id.count_hr_tabSegment_view);
        // Must run before initTabAndPager, because the final selectTab(0) there goes through
        // onTabSelected to showItem(0), which reads views.
        initPageView();
        initTabAndPager();

    }

    /**
     * 天 周 月 年 布局
     */
    private void initPageView() {
        views = new ArrayList<>();
        // The second argument is the page's date type, which its date bar uses: 0 day, 1 week, 2
        // month, 3 year, the same codes HRCountCommonPageView switches on.
        hrCountDayPageView = new HRCountCommonPageView(this, 0);
        hrCountWeekPageView = new HRCountCommonPageView(this, 1);
        hrCountMonthPageView = new HRCountCommonPageView(this, 2);
        hrCountYearPageView = new HRCountCommonPageView(this, 3);
        views.add(hrCountDayPageView);
        views.add(hrCountWeekPageView);
        views.add(hrCountMonthPageView);
        views.add(hrCountYearPageView);


    }


    /**
     * 初始化tab
     */
    private void initTabAndPager() {
        tabSegment.setHasIndicator(true);//是否画指示器
        tabSegment.setIndicatorPosition(false);//true在tab上，false在tab下
        tabSegment.setIndicatorWidthAdjustContent(true);//false使tab的宽度均等，true为按内容伸缩
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.time_day)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.week_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.month_)));
        tabSegment.addTab(new QMUITabSegment.Tab(getResources().getString(R.string.year_)));

        tabSegment.setDefaultNormalColor(Color.parseColor("#909090"));
        tabSegment.setDefaultSelectedColor(Color.parseColor("#FF4646"));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);//tab中水平平均分布
        // Refreshes the segment so the four added tabs and the colour and mode settings take
        // effect before any tab is selected.
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Clears any badge count on the chosen tab, then swaps the content to the matching
                // page.
                tabSegment.hideSignCountView(index);
                showItem(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                // Reselecting only clears the badge; the page is already showing, so it is not
                // swapped again.
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        // 这个要放在要最后，否则收不到最开始的通知
        tabSegment.selectTab(0);
    }

    /**
     * 显示选中page
     */
    public void showItem(int position) {
        // Pages are kept in views and reused, so the old page must be detached first; adding a
        // view that still has a parent throws IllegalStateException, and this also keeps only one
        // page in the container.
        content_layout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        content_layout.addView(views.get(position), layoutParams);
    }


}
