/*
 * Draws a countdown ring: a stroked base circle, a progress arc that grows clockwise from a
 * configurable start angle, and a small dot (a stroked ring with a filled centre) that travels
 * around the circle. All sizes and colours come from the CircleCountDownProgress XML attributes,
 * which init reads once before building the four paints, so the paints keep whatever values the
 * fields had at construction. Callers set the duration with setCountdownTime and then call
 * startCountDownTime. A linear ValueAnimator then moves currentAngle from 0 to 1 and redraws on
 * each frame, and the listener is called when the animation ends.
 */
package ixnebex.runchinaup.widget.progressView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import ixnebex.runchinaup.R;

/**
 * 自定义圆环进度
 */
public class CircleCountDownProgressView extends View {

    private Paint defaultCriclePaint;
    private Paint progressPaint;
    private Paint smallCirclePaint;
    private Paint smallCircleSolidePaint;

    /**
     * 倒计时时间 单位毫秒
     */
    private long countdownTime;

    /**
     * Created anew by each startCountDownTime call; stopCountDownTime acts only once this is
     * non-null.
     */
    private ValueAnimator animator;

    /**
     * 默认圆填充色
     */
    private int defaultCircleSolideColor;

    /**
     * 默认圆描边颜色
     */
    private int defaultCircleStrokeColor;

    /**
     * 默认圆描边宽度
     */
    private int defaultCircleStrokeWidth;

    /**
     * 默认圆半径
     */
    private int defaultCircleRadius;

    /**
     * 进度颜色
     */
    private int progressColor;

    /**
     * 进度宽度
     */
    private int progressWidth;

    /**
     * 小圆填充色
     */
    private int smallCircleSolideColor;

    /**
     * 小圆描边颜色
     */
    private int smallCircleStrokeColor;

    /**
     * 小圆描边宽度
     */
    private int smallCircleStrokeWidth;

    /**
     * 小圆半径
     */
    private int smallCircleRadius;

    /**
     * 倒计时的时间间隔 单位毫秒
     */
    private long countDownInterval = 1000;

    /**
     * 开始角度
     */
    private int startSweepValue;


    /**
     * 倒计时结束监听器
     */
    public interface OnCountdownFinishListener {
        /**
         * Invoked from onAnimationEnd of the animator started in startCountDownTime.
         */
        public void countdownFinished();
    }


    /**
     * 当前小圆走过的角度为0~1
     */
    private float currentAngle;
    /**
     * Degrees added to the dot's angle in onDraw; nothing in this class changes it from 0, so the
     * dot sits exactly at the progress fraction.
     */
    private float extraDistance = 0;

    public CircleCountDownProgressView(Context context) {
        super(context);
        init(null);
    }

    public CircleCountDownProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleCountDownProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The index loop visits only attributes that were actually resolved, so any attribute not
     * supplied keeps the field's Java default of 0, which means a zero radius or a transparent
     * colour.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCountDownProgress);
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CircleCountDownProgress_default_circle_solide_color) {
                defaultCircleSolideColor = typedArray.getColor(attr, defaultCircleSolideColor);
            } else if (attr == R.styleable.CircleCountDownProgress_default_circle_stroke_color) {
                defaultCircleStrokeColor = typedArray.getColor(attr, defaultCircleStrokeColor);
            } else if (attr == R.styleable.CircleCountDownProgress_default_circle_stroke_width) {
                // Dimensions are truncated to whole pixels by the int cast, e.g. 4.5px becomes 4.
                defaultCircleStrokeWidth = (int) typedArray.getDimension(attr, defaultCircleStrokeWidth);
            } else if (attr == R.styleable.CircleCountDownProgress_default_circle_radius) {
                defaultCircleRadius = (int) typedArray.getDimension(attr, defaultCircleRadius);
            } else if (attr == R.styleable.CircleCountDownProgress_progress_color) {
                progressColor = typedArray.getColor(attr, progressColor);
            } else if (attr == R.styleable.CircleCountDownProgress_progress_width) {
                progressWidth = (int) typedArray.getDimension(attr, progressWidth);
            } else if (attr == R.styleable.CircleCountDownProgress_small_circle_solide_color) {
                smallCircleSolideColor = typedArray.getColor(attr, smallCircleSolideColor);
            } else if (attr == R.styleable.CircleCountDownProgress_small_circle_stroke_color) {
                smallCircleStrokeColor = typedArray.getColor(attr, smallCircleStrokeColor);
            } else if (attr == R.styleable.CircleCountDownProgress_small_circle_stroke_width) {
                smallCircleStrokeWidth = (int) typedArray.getDimension(attr, smallCircleStrokeWidth);
            } else if (attr == R.styleable.CircleCountDownProgress_small_circle_radius) {
                smallCircleRadius = (int) typedArray.getDimension(attr, smallCircleRadius);
            } else if (attr == R.styleable.CircleCountDownProgress_start_angle) {
                // Read as an integer in degrees and passed to drawArc, where 0 is the 3 o'clock
                // direction and angles grow clockwise.
                startSweepValue = typedArray.getInteger(attr, startSweepValue);
            }
        }
        // Recycled before initPaint; the paints read only the fields already copied out of the
        // array.
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        defaultCriclePaint = new Paint();
        defaultCriclePaint.setAntiAlias(true);
        defaultCriclePaint.setDither(true);
        defaultCriclePaint.setStyle(Paint.Style.STROKE);
        defaultCriclePaint.setStrokeWidth(defaultCircleStrokeWidth);
        defaultCriclePaint.setColor(defaultCircleStrokeColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        // Round caps give the progress arc rounded ends; the other paints draw closed circles,
        // where a cap has no effect.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        smallCirclePaint = new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setDither(true);
        smallCirclePaint.setStyle(Paint.Style.STROKE);
        smallCirclePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCirclePaint.setColor(smallCircleStrokeColor);

        smallCircleSolidePaint = new Paint();
        smallCircleSolidePaint.setAntiAlias(true);
        smallCircleSolidePaint.setDither(true);
        smallCircleSolidePaint.setStyle(Paint.Style.FILL);
        smallCircleSolidePaint.setColor(smallCircleSolideColor);
    }

    /**
     * A dimension that isn't EXACTLY, such as wrap_content, is replaced by the diameter plus the
     * wider of the two strokes plus padding. For example, radius 50 with strokes 4 and 8 and no
     * padding gives 108px each way, while exact sizes from the parent pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxStoke = Math.max(defaultCircleStrokeWidth, progressWidth);
        int widthSize = MeasureSpec.makeMeasureSpec((getPaddingLeft() + defaultCircleRadius * 2 + maxStoke + getPaddingRight()), MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec((getPaddingTop() + defaultCircleRadius * 2 + maxStoke + getPaddingBottom()), MeasureSpec.EXACTLY);
        super.onMeasure(wSpecMode == MeasureSpec.EXACTLY ? widthMeasureSpec : widthSize,
                hSpecMode == MeasureSpec.EXACTLY ? heightMeasureSpec : heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifting by the padding puts the base circle's centre at (radius, radius) in the
        // translated space; restore undoes the shift.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawCircle(defaultCircleRadius, defaultCircleRadius, defaultCircleRadius, defaultCriclePaint);
        RectF rectF = new RectF(0, 0, defaultCircleRadius * 2, defaultCircleRadius * 2);
        // The sweep is the fraction times 360, so at currentAngle 0.25 the arc covers 90 degrees
        // from startSweepValue.
        canvas.drawArc(rectF, startSweepValue, 360 * currentAngle, false, progressPaint);
        // The dot's angle is measured clockwise from 12 o'clock, using cx = r + r*sin and cy = r -
        // r*cos. So 0 gives the top point (r, 0) and 90 degrees gives the right point (2r, r), and
        // the dot meets the arc's moving end only when startSweepValue is 270 or -90, because
        // drawArc counts from 3 o'clock.
        double rad = (float) Math.abs((360 * currentAngle + extraDistance) * Math.PI / 180);
        double sin = Math.sin(rad);
        float cx = (float) Math.abs(sin * defaultCircleRadius + defaultCircleRadius);
        float cy = (float) Math.abs(defaultCircleRadius - Math.cos(rad) * defaultCircleRadius);
        canvas.drawCircle(cx, cy, smallCircleRadius, smallCirclePaint);
        // The fill is drawn inside the stroked ring with its radius reduced by the ring's stroke
        // width, e.g. radius 10 and stroke 3 give a filled disc of radius 7.
        canvas.drawCircle(cx, cy, smallCircleRadius - smallCircleStrokeWidth, smallCircleSolidePaint);
        canvas.restore();
    }

    /**
     * 开始倒计时动画
     */
    public void startCountDownTime(OnCountdownFinishListener countdownFinishListener) {
        // Nothing in this class makes the view clickable again afterwards.
        setClickable(false);
        animator = ValueAnimator.ofFloat(0, 1);
        // The animation runs one interval longer than the countdown itself: countdownTime 3000
        // gives a 4000ms sweep from 0 to 1.
        animator.setDuration(countdownTime + countDownInterval);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame stores the animated fraction and requests a redraw; this is the only
                // path by which onDraw sees progress.
                currentAngle = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be null; the animation then just ends without a callback.
                if (countdownFinishListener != null) {
                    countdownFinishListener.countdownFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 停止倒计时动画
     */
    public void stopCountDownTime() {
        // Alters only the duration and interpolator of the animator made by the last
        // startCountDownTime; it neither cancels it nor calls the finish listener.
        if (animator != null) {
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateInterpolator());
        }
    }


    /**
     * Takes effect only on the next startCountDownTime call, which reads it when setting the
     * duration.
     */
    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }
}
