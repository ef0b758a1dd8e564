/* Stand-in for QMUI 1.x QMUITabSegment: a row of text tabs with normal / selected colours and an
 * indicator line under (or over) the selected tab; tapping a tab selects it and tells the
 * OnTabSelectedListeners (selected, unselected, reselected, double tap); setupWithViewPager keeps
 * the tabs and a ViewPager's current page in step. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * QMUI's tab segment extends HorizontalScrollView. This stub is a LinearLayout that never scrolls,
 * so in MODE_SCROLLABLE any tabs wider than the view are cut off.
 */
public class QMUITabSegment extends LinearLayout {
    /** Tabs take their own width. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = -1;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLUE;
    private int mode = MODE_FIXED;
    private boolean hasIndicator = true;
    private boolean indicatorTop = false;
    private boolean indicatorWidthAdjustContent = true;
    private ViewPager viewPager;
    private int lastClickIndex = -1;
    private long lastClickTime;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        rebuildTabViews();
    }

    /** Rebuilds the tab views from the tabs added so far. */
    public void notifyDataChanged() {
        rebuildTabViews();
    }

    public void setMode(int mode) {
        this.mode = mode;
        rebuildTabViews();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        updateTabColors();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateTabColors();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /** true: the indicator is drawn over the tabs; false: under them. */
    public void setIndicatorPosition(boolean top) {
        indicatorTop = top;
        invalidate();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        indicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** This stand-in shows no count badges on its tabs, so there is none to hide. */
    public void hideSignCountView(int index) {
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selectedIndex) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(index);
            return;
        }
        int old = selectedIndex;
        selectedIndex = index;
        updateTabColors();
        invalidate();
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        if (old >= 0) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(index);
    }

    /**
     * Ties the tabs to the pager: a page change selects its tab and a selected tab shows its page.
     * With useAdapterTitle the tabs are made from the adapter's page titles; otherwise the tabs
     * already added stay.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        if (pager == null) return;
        PagerAdapter adapter = pager.getAdapter();
        // The page titles are read only once, here. QMUI also watches the adapter and rebuilds the
        // tabs when its data set changes; this stub registers no such observer, so later adapter
        // changes leave the tabs as they were.
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                tabs.add(new Tab(title == null ? "" : title));
            }
            rebuildTabViews();
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position != selectedIndex) selectTab(position);
            }
        });
        if (!tabs.isEmpty()) {
            selectTab(Math.min(pager.getCurrentItem(), tabs.size() - 1));
        }
    }

    private void rebuildTabViews() {
        removeAllViews();
        int pad = dp(12);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(pad, dp(10), pad, dp(10));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            LayoutParams lp = mode == MODE_FIXED
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tv, lp);
        }
        if (selectedIndex >= tabs.size()) {
            selectedIndex = -1;
        }
        updateTabColors();
        invalidate();
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = index == lastClickIndex
                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClickIndex = index;
        lastClickTime = now;
        if (doubleTap && index == selectedIndex) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onDoubleTap(index);
            return;
        }
        selectTab(index);
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= getChildCount()) return;
        View tab = getChildAt(selectedIndex);
        float left = tab.getLeft(), right = tab.getRight();
        if (indicatorWidthAdjustContent && tab instanceof TextView) {
            TextView tv = (TextView) tab;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float cx = (left + right) / 2f;
            left = cx - textWidth / 2f;
            right = cx + textWidth / 2f;
        }
        int h = dp(2);
        float top = indicatorTop ? 0 : getHeight() - h;
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, top, right, top + h, indicatorPaint);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
