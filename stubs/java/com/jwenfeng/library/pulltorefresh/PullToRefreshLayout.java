/* Stand-in for jwenfeng's PullToRefresh PullToRefreshLayout: a FrameLayout around its content view.
 * Pulling the content down from its top (or up from its bottom, when load-more is on) shows the
 * HeadView (FooterView) and, pulled far enough, calls the listener's refresh() (loadMore()) until
 * finishRefresh() (finishLoadMore()). autoRefresh() starts a refresh as if pulled. Without a
 * header or footer set, a plain spinner is used. */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.jwenfeng.library.pulltorefresh.view.HeadView;

public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private HeadView headView;
    private FooterView footerView;
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float offset;
    private float downY;
    private final int touchSlop;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setHeaderView(HeadView headView) {
        if (this.headView != null) removeView(this.headView.getView());
        this.headView = headView;
        addView(headView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        headView.normal();
        applyOffset();
    }

    public void setFooterView(FooterView footerView) {
        if (this.footerView != null) removeView(this.footerView.getView());
        this.footerView = footerView;
        addView(footerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footerView.normal();
        applyOffset();
    }

    /** Starts a refresh (header shown, listener's refresh()) once the current event has run. */
    public void autoRefresh() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    header().begin();
                    startRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING) return;
                header().finishing(offset, headTrigger());
                reset();
            }
        });
    }

    public void finishLoadMore() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (state != LOADING) return;
                footer().finishing(-offset, footTrigger());
                reset();
            }
        });
    }

    // ---- states ----

    private void startRefresh() {
        state = REFRESHING;
        offset = headTrigger();
        applyOffset();
        header().loading();
        if (refreshListener != null) refreshListener.refresh();
    }

    private void startLoadMore() {
        state = LOADING;
        offset = -footTrigger();
        applyOffset();
        footer().loading();
        if (refreshListener != null) refreshListener.loadMore();
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        applyOffset();
        if (headView != null) headView.normal();
        if (footerView != null) footerView.normal();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return tryStartPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (state == IDLE) tryStartPull(ev.getY());
                float pulled = (ev.getY() - downY) / 2f; // the content follows at half the finger's pace
                if (state == PULL_DOWN) {
                    offset = Math.max(0, Math.min(pulled, headTrigger() * 2));
                    header().progress(offset, headTrigger());
                    applyOffset();
                } else if (state == PULL_UP) {
                    offset = Math.min(0, Math.max(pulled, -footTrigger() * 2));
                    footer().progress(-offset, footTrigger());
                    applyOffset();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= headTrigger()) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= footTrigger()) {
                    startLoadMore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    /** A vertical drag past the touch slop, down from the content's top or up from its bottom,
     * starts a pull. */
    private boolean tryStartPull(float y) {
        View content = content();
        if (state != IDLE || content == null) return false;
        float dy = y - downY;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
            header().begin();
            return true;
        }
        if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
            state = PULL_UP;
            footer().begin();
            return true;
        }
        return false;
    }

    // ---- views ----

    /** The wrapped content: the child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headView == null || child != headView.getView()) && (footerView == null || child != footerView.getView())) {
                return child;
            }
        }
        return null;
    }

    private HeadView header() {
        if (headView == null) setHeaderView(new SpinnerView(getContext()));
        return headView;
    }

    private FooterView footer() {
        if (footerView == null) setFooterView(new SpinnerView(getContext()));
        return footerView;
    }

    private float headTrigger() {
        int h = headView == null ? 0 : headView.getView().getHeight();
        return h > 0 ? h : dp(60);
    }

    private float footTrigger() {
        int h = footerView == null ? 0 : footerView.getView().getHeight();
        return h > 0 ? h : dp(60);
    }

    /** Moves the content by the pull; the header hangs just above it, the footer just below. */
    private void applyOffset() {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (headView != null) headView.getView().setTranslationY(offset - headTrigger());
        if (footerView != null) footerView.getView().setTranslationY(footTrigger() + offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private float dp(int v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    /** Header and footer used when none is set: a spinner shown while refreshing or loading. */
    private static class SpinnerView extends FrameLayout implements HeadView, FooterView {
        private final ProgressBar progressBar;

        SpinnerView(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            progressBar = new ProgressBar(context);
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        public void begin() {
        }

        @Override
        public void progress(float progress, float all) {
            progressBar.setVisibility(progress >= all ? VISIBLE : INVISIBLE);
        }

        @Override
        public void finishing(float progress, float all) {
        }

        @Override
        public void loading() {
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void normal() {
            progressBar.setVisibility(INVISIBLE);
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
