/* Stand-in for QMUI 1.x QMUILoadingView: a spinner of twelve spokes in one colour (setColor) that
 * turns while the view is shown. */
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class QMUILoadingView extends View {
    private static final int LINES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = 0;
    private ValueAnimator animator;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    /**
     * Only View receives attrs. QMUI's own view reads its size and colour from its XML attributes,
     * but this stub reads none, so the spokes stay gray until setColor is called.
     */
    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12f);
        int baseAlpha = Color.alpha(paint.getColor());
        for (int i = 0; i < LINES; i++) {
            canvas.save();
            canvas.rotate(i * 360f / LINES, cx, cy);
            // The spoke at the current step is the darkest; those behind it fade out.
            int age = (step - i + LINES) % LINES;
            paint.setAlpha(baseAlpha * (LINES - age) / LINES);
            canvas.drawLine(cx, cy - size / 2f + size / 12f, cx, cy - size / 4f, paint);
            canvas.restore();
        }
        paint.setAlpha(baseAlpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(0, LINES - 1);
                animator.setDuration(1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        step = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
