/*
 * Draws a countdown ring made of a full base circle, an arc that sweeps from startSweepValue in
 * proportion to a 0-to-1 animation fraction, and a small dot (a stroked ring plus a fill) that
 * travels around the circle. Sizes and colors are read from XML attributes once, at construction,
 * and copied into four Paint objects, so they must be in place before initPaint runs.
 * startCountDownTime drives the fraction with a linear ValueAnimator whose updates store
 * currentAngle and redraw, and it notifies the listener when the animation ends. setCountdownTime
 * should be called first, because it sets most of the animation's length.
 */
package com.yc.fit.views.progressView;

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

import com.yc.fit.R;

public class CircleCountDownProgressView extends View {

	private Paint defaultCriclePaint;

	private Paint progressPaint;

	private Paint smallCirclePaint;

	private Paint smallCircleSolidePaint;

	private int defaultCircleRadius;

	private int smallCircleRadius;

	private int defaultCircleSolideColor;

	private int defaultCircleStrokeColor;

	private int defaultCircleStrokeWidth;

	private int progressWidth;

	private int startSweepValue;

	private int smallCircleStrokeWidth;

	private int progressColor;

	private int smallCircleSolideColor;

	private int smallCircleStrokeColor;

	/**
	 * Offset in degrees added only to the dot's angle, never to the arc.
	 */
	private float extraDistance = 0;

	/**
	 * Animated fraction of a full turn, from 0 to 1, not degrees; onDraw multiplies it by 360.
	 */
	private float currentAngle;

	private ValueAnimator animator;

	private long countdownTime;

	/**
	 * Milliseconds added to countdownTime when the animator's duration is set.
	 */
	private long countDownInterval = 1000;

	/**
	 * No attributes are read here, so every radius, width and color keeps its field default of 0.
	 */
	public CircleCountDownProgressView(Context context) {
		super(context);
		initPaint();
	}

	public CircleCountDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CircleCountDownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/**
	 * Only attributes present in the XML are visited, so absent ones keep their field default of
	 * 0, which is also the fallback passed to each getter. The array is recycled before initPaint,
	 * which reads the filled fields.
	 */
	private void init(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCountDownProgress);
		for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
			int index = ta.getIndex(i);
			switch (index) {
			case R.styleable.CircleCountDownProgress_default_circle_radius:
				defaultCircleRadius = (int) ta.getDimension(index, defaultCircleRadius);
				break;
			case R.styleable.CircleCountDownProgress_default_circle_solide_color:
				defaultCircleSolideColor = ta.getColor(index, defaultCircleSolideColor);
				break;
			case R.styleable.CircleCountDownProgress_default_circle_stroke_color:
				defaultCircleStrokeColor = ta.getColor(index, defaultCircleStrokeColor);
				break;
			case R.styleable.CircleCountDownProgress_default_circle_stroke_width:
				defaultCircleStrokeWidth = (int) ta.getDimension(index, defaultCircleStrokeWidth);
				break;
			case R.styleable.CircleCountDownProgress_progress_color:
				progressColor = ta.getColor(index, progressColor);
				break;
			case R.styleable.CircleCountDownProgress_progress_width:
				progressWidth = (int) ta.getDimension(index, progressWidth);
				break;
			case R.styleable.CircleCountDownProgress_small_circle_radius:
				smallCircleRadius = (int) ta.getDimension(index, smallCircleRadius);
				break;
			case R.styleable.CircleCountDownProgress_small_circle_solide_color:
				smallCircleSolideColor = ta.getColor(index, smallCircleSolideColor);
				break;
			case R.styleable.CircleCountDownProgress_small_circle_stroke_color:
				smallCircleStrokeColor = ta.getColor(index, smallCircleStrokeColor);
				break;
			case R.styleable.CircleCountDownProgress_small_circle_stroke_width:
				smallCircleStrokeWidth = (int) ta.getDimension(index, smallCircleStrokeWidth);
				break;
			case R.styleable.CircleCountDownProgress_start_sweep_value:
				startSweepValue = ta.getInteger(index, startSweepValue);
				break;
			}

		}
		ta.recycle();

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
	 * Any non-exact mode is replaced by an exact size: the diameter, plus the wider of the base
	 * and progress strokes, plus padding. For example, radius 50 with strokes 4 and 6 and no
	 * padding gives 106 on each axis.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int strokeWidth = Math.max(defaultCircleStrokeWidth, progressWidth);

		if (widthMode != MeasureSpec.EXACTLY) {
			widthMeasureSpec = MeasureSpec
					.makeMeasureSpec(defaultCircleRadius * 2 + strokeWidth + getPaddingLeft() + getPaddingRight(),
							MeasureSpec.EXACTLY);

		}
		if (heightMode != MeasureSpec.EXACTLY) {

			heightMeasureSpec = MeasureSpec
					.makeMeasureSpec(defaultCircleRadius * 2 + strokeWidth + getPaddingTop() + getPaddingBottom(),
							MeasureSpec.EXACTLY);

		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Translating by the padding puts the circle's center at (radius, radius) for everything
		// drawn below.
		canvas.save();

		canvas.translate(getPaddingLeft(), getPaddingTop());

		canvas.drawCircle(defaultCircleRadius, defaultCircleRadius, defaultCircleRadius, defaultCriclePaint);

		/**
		 * currentAngle*360:取出动画执行的时间，乘360转化为旋转角度
		 */
		canvas.drawArc(new RectF(0, 0, defaultCircleRadius * 2, defaultCircleRadius * 2), startSweepValue,
				currentAngle * 360, false, progressPaint);

		// The dot uses sine for x and minus cosine for y, so angle 0 is the top of the circle and
		// larger angles move clockwise. For example, fraction 0.25 gives 90 degrees, cx = 2r and
		// cy = r, the right-hand edge. Canvas arcs measure from the right-hand side, so the dot
		// sits at the arc's tip only when startSweepValue is -90 or 270.
		float angle = (float) Math.abs((currentAngle * 360 + extraDistance) * Math.PI / 180);

		float cx = (float) Math.abs(defaultCircleRadius + defaultCircleRadius * Math.sin(angle));

		float cy = (float) Math.abs(defaultCircleRadius - defaultCircleRadius * Math.cos(angle));

		canvas.drawCircle(cx, cy, smallCircleRadius, smallCirclePaint);

		// The fill sits inside the stroked ring, its radius reduced by the ring's stroke width.
		canvas.drawCircle(cx, cy, smallCircleRadius - smallCircleStrokeWidth, smallCircleSolidePaint);

		canvas.restore();

	}

	/**
	 * Clicks are disabled while the countdown runs. The duration is countdownTime plus
	 * countDownInterval, so 5000 ms gives a 6000 ms sweep, and an unset countdownTime gives 1000
	 * ms. Each call builds a new animator and stores it in the field.
	 */
	public void startCountDownTime(final OnCountdownFinishListener countdownFinishListener) {

		setClickable(false);
		animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.setDuration(countdownTime + countDownInterval);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentAngle = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();

		// The end listener is added just after start(); the end event only comes when the
		// animation finishes, so it is still delivered.
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (countdownFinishListener != null) {

					countdownFinishListener.countdownFinished();

				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

	/**
	 * The animator is not cancelled here: it switches the existing animator to a one-second
	 * duration with accelerating easing, so the end listener can still run. Nothing happens if no
	 * countdown was ever started.
	 */
	public void stopCountDownTime() {
		if (animator != null) {

			animator.setDuration(1000);
			animator.setInterpolator(new AccelerateInterpolator());
		}

	}

	public void setCountdownTime(long countdownTime) {
		this.countdownTime = countdownTime;
	}

	public interface OnCountdownFinishListener {

		void countdownFinished();

	}
}
