/*
 * Turns touch input and timed animations into pixel moves for one listener. Drags are reported
 * straight from onTouchEvent. Flings and scroll() run a Scroller that a main-looper Handler steps
 * every 16 ms, each frame reporting the change since the last one. The message kind decides what
 * follows the end of an animation: MESSAGE_SCROLL leads to justify(), and MESSAGE_JUSTIFY leads to
 * finishScrolling(). isScrollingPerformed pairs each onStarted with a single onFinished.
 */
package com.yc.fit.views.rulerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Horizontal drag, fling and programmatic scrolling for RulerView. Moves are reported in pixels
 * through onScroll, positive when the content moves right. scroll(distance, time) reports moves
 * adding up to -distance, which is how RulerView pulls its offset back to a tick or its bounds.
 * After a drag or fling ends, onJustify is called; onFinished follows when all motion has stopped.
 */
public class RulerViewScroller {

    public interface ScrollingListener {
        void onStarted();

        void onScroll(int distance);

        void onFinished();

        void onJustify();
    }

    private static final int SCROLLING_DURATION = 400;
    /**
     * Distance in pixels below which a running animation snaps to its end at once, rather than
     * spending frames on less than a pixel.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /**
     * Delay between animation frames, about 60 per second.
     */
    private static final int FRAME_DELAY = 16;

    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Scroller x already reported; each frame reports the difference from it, so the reported
     * moves add up to the Scroller's whole travel.
     */
    private int lastScrollX;
    /**
     * Finger x at the last reported move; moves under a whole pixel are not reported but kept
     * until they add up to one.
     */
    private float lastTouchedX;
    private boolean isScrollingPerformed;

    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean running = scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            if (running && Math.abs(currX - scroller.getFinalX()) < MIN_DELTA_FOR_SCROLLING) {
                currX = scroller.getFinalX();
                scroller.forceFinished(true);
            }
            // Old minus new, so a Scroller moving toward positive x reports negative moves:
            // startScroll(0, 0, 30, ...) gives deltas summing to -30, the -distance of scroll().
            int delta = lastScrollX - currX;
            lastScrollX = currX;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            // While the Scroller runs, the same message kind is sent again; once it ends, a scroll
            // or fling goes on to justification and a justification ends the gesture.
            if (!scroller.isFinished()) {
                sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
            } else if (msg.what == MESSAGE_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public RulerViewScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // moves are handled in onTouchEvent
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollX = 0;
                // Velocity is negated so the Scroller runs opposite to the finger: with velocityX
                // 1000 its x falls below 0, say to -12, and the next frame reports 0 - (-12) = 12,
                // a move right like a drag right. The bounds are wide enough that only the fling's
                // slowing limits it.
                scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Scrolls by -distance pixels over time ms (the default duration when time is 0).
     */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollX = 0;
        scroller.startScroll(0, 0, distance, 0, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                scroller.forceFinished(true);
                // Stops any fling or scroll where it is and drops pending frames, so nothing moves
                // under the finger; isScrollingPerformed stays set, so a touch that catches an
                // animation does not fire onStarted twice.
                lastScrollX = scroller.getCurrX();
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                int distanceX = (int) (event.getX() - lastTouchedX);
                if (distanceX != 0) {
                    startScrolling();
                    listener.onScroll(distanceX);
                    lastTouchedX = event.getX();
                }
                break;
        }
        // On ACTION_UP the detector returns true when it has started a fling, and justification
        // then waits for the fling's end; otherwise the content is justified at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void setNextMessage(int message) {
        // Clearing first keeps a single frame chain running, whichever kind was pending.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    private void justify() {
        listener.onJustify();
        // Runs after onJustify, so if that listener started a scroll(), the clear here replaces
        // its MESSAGE_SCROLL with MESSAGE_JUSTIFY; the correcting animation then ends in
        // finishScrolling rather than justifying again. If no scroll was started, the Scroller is
        // already finished and the first frame ends the gesture.
        setNextMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}
