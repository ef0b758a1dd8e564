/*
 * Each circle is kept only as its start time. onDraw derives the circle's radius and alpha from
 * its age, drops circles older than duration and keeps invalidating itself while any remain. A
 * self-reposting Runnable adds start times while isRunning is set. stop() and detaching end that
 * loop but leave circles already spreading to finish.
 */
package com.yc.fit.views.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles spreading from the centre while started: a new circle every speed ms, each
 * growing to the view's edge and fading out over duration ms.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circleStartTimes = new ArrayList<>();

    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean isRunning = false;
    /**
     * Time of the last circle, so circles are never added closer together than speed ms.
     */
    private long lastCreateTime = 0;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                newCircle();
                postDelayed(createCircle, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!isRunning) {
            isRunning = true;
            // The first circle appears at once; later ones follow every speed ms.
            createCircle.run();
        }
    }

    /**
     * Stops new circles; those already spreading finish their way out.
     */
    public void stop() {
        isRunning = false;
        removeCallbacks(createCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Guards a quick stop and start: with speed 500, a start 200 ms after the last circle adds
        // none now, and the next one comes 500 ms later.
        if (now - lastCreateTime < speed) {
            return;
        }
        lastCreateTime = now;
        circleStartTimes.add(now);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side, so a fully grown circle touches the nearer edges.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Alpha of the colour set; each circle scales it, and it is restored after the loop so the
        // next frame starts from the same value.
        int baseAlpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = circleStartTimes.iterator();
        while (iterator.hasNext()) {
            long startTime = iterator.next();
            // With duration 2000, a circle 500 ms old gives 0.25; a linear interpolator then draws
            // it at a quarter of maxRadius with three quarters of the alpha.
            float percent = (now - startTime) * 1.0f / duration;
            if (percent >= 1f) {
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(percent);
            paint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        paint.setAlpha(baseAlpha);
        if (!circleStartTimes.isEmpty()) {
            // Redraws about every 16 ms while circles remain; once the last one expires, drawing
            // stops until a new circle is added.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending Runnable so it does not keep reposting itself after the view leaves
        // its window.
        stop();
        super.onDetachedFromWindow();
    }
}
