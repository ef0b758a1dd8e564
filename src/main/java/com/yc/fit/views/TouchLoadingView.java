/*
 * A round orange button with a pause sign that runs a 1.5 second ValueAnimator while the finger is
 * down. Each animation frame stores its 0 to 1 value in progress and redraws, and onDraw turns
 * progress into a white ring sweeping clockwise from the top. startPress and stopPress share the
 * animator, progress and completed fields: every stop cancels the animation and resets both
 * values, and the listener fires only when an animation ends without being cancelled.
 */
package com.yc.fit.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round button that must be held: while it is pressed a ring fills around it, and when the ring
 * is full the listener is told. Letting go earlier empties the ring and counts as a plain click.
 */
public class TouchLoadingView extends View {

    public interface OnPressCompletedListener {
        void onPressCompleted();
    }

    /**
     * Time in milliseconds the button must be held before the press completes.
     */
    private static final long PRESS_DURATION = 1500;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private OnPressCompletedListener onPressCompletedListener;
    private ValueAnimator animator;
    private float progress = 0;
    /**
     * Set only when the animation runs to its end; cleared again by every stopPress.
     */
    private boolean completed = false;

    public TouchLoadingView(Context context) {
        super(context);
        init();
    }

    public TouchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint.setColor(Color.parseColor("#F5A623"));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(Color.WHITE);
        // Clickable, so that performClick and accessibility treat the view as a button.
        setClickable(true);
    }

    public void setOnPressCompletedListener(OnPressCompletedListener onPressCompletedListener) {
        this.onPressCompletedListener = onPressCompletedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPress();
                return true;
            case MotionEvent.ACTION_UP:
                // Read before stopPress, because stopPress clears completed.
                boolean wasCompleted = completed;
                stopPress();
                if (!wasCompleted) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent taking over the touch, resets the ring
                // without a click.
                stopPress();
                return true;
            default:
                // Returning true for the other actions, such as moves, keeps the gesture's events
                // coming to this view.
                return true;
        }
    }

    private void startPress() {
        // Clears any earlier press first, so at most one animator runs at a time.
        stopPress();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PRESS_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each press gets its own listener and flag, so cancelling one animation cannot affect
            // the next.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, so this flag
                // stops a release from counting as a completed press.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                completed = true;
                if (onPressCompletedListener != null) {
                    onPressCompletedListener.onPressCompleted();
                }
            }
        });
        animator.start();
    }

    private void stopPress() {
        // Called both on release and before every new press, so it also works when nothing is
        // running.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        completed = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example with a 160px square: ringWidth is 10, the filled circle has radius 70, and the
        // ring's stroke is centred on radius 75, covering 70 to 80, which reaches the edge of the
        // view.
        float ringWidth = size / 16f;
        canvas.drawCircle(cx, cy, size / 2f - ringWidth, circlePaint);
        // pause sign: two bars
        float barWidth = size / 12f;
        float barHeight = size / 4f;
        // With size 160 each bar is about 13.3px wide and 40px tall, and the bars sit about 6.7px
        // to 20px on either side of the centre.
        canvas.drawRect(cx - barWidth * 1.5f, cy - barHeight / 2, cx - barWidth / 2, cy + barHeight / 2, iconPaint);
        canvas.drawRect(cx + barWidth / 2, cy - barHeight / 2, cx + barWidth * 1.5f, cy + barHeight / 2, iconPaint);
        if (progress > 0) {
            ringPaint.setStrokeWidth(ringWidth);
            // The rectangle is inset by half the stroke width, so the stroke stays inside the
            // view.
            ringRect.set(cx - size / 2f + ringWidth / 2, cy - size / 2f + ringWidth / 2,
                    cx + size / 2f - ringWidth / 2, cy + size / 2f - ringWidth / 2);
            // The arc starts at -90 degrees (the top) and sweeps clockwise: a progress of 0.5
            // draws half the ring.
            canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        }
    }
}
