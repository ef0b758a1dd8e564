/*
 * Returns false from both touch hooks, so it never takes a touch or starts a drag. Every
 * setCurrentItem(int) call jumps straight to the page with no smooth scroll.
 */
package ixnebex.runchinaup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the tabs drive: it ignores swipes and switches pages without scrolling.
 */
public class YCViewPager extends ViewPager {

    public YCViewPager(Context context) {
        super(context);
    }

    public YCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Not intercepting leaves touches to the views on the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
