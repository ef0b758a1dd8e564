/*
 * Draws a horizontal bar with two rounded rectangles: a translucent track across the full measured
 * width, and an opaque fill whose width is value/max of that track. setValue stores a target
 * capped at max and keeps the previous target as the start. run moves value toward the target by
 * one fiftieth of that span on each call and redraws. It flags completion once value reaches or
 * passes the target.
 */
package com.yc.fit.views.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class YCProgressBarView extends View implements Runnable {

	private float endValue;
	private float round;
	private Paint paint;
	private int progressBarColor;
	private int solderColor;
	private int width;
	private int height;
	private float max = 100;
	private float value = 0;

	private float startValue;

	private Handler handler = new Handler();

	private boolean isAnimationFinished = false;

	public YCProgressBarView(Context context) {
		super(context);
		initView();
	}

	public YCProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public YCProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		round = 10;
		solderColor = Color.parseColor("#85FFFFFF");
		progressBarColor = Color.parseColor("#FFFFFF");
	}

	/**
	 * The fill width is truncated to whole pixels and capped at the track width. For example,
	 * width 300, value 40 and max 100 give 120 px, while value 150 gives 450, which is cut to 300.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(solderColor);
		RectF rect1 = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rect1, round, round, paint);
		int mRealWidth = (int) (width * (value / max));
		mRealWidth = mRealWidth > width ? width : mRealWidth;
		RectF rect = new RectF(0, 0, mRealWidth, height);
		paint.setColor(progressBarColor);
		canvas.drawRoundRect(rect, round, round, paint);
		super.onDraw(canvas);
	}

	/**
	 * Width takes the parent's size in both EXACTLY and AT_MOST modes, and 0 when unspecified;
	 * height is fixed at 5dp unless the parent gives an exact height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
		if (widthSpecMode == View.MeasureSpec.EXACTLY || widthSpecMode == View.MeasureSpec.AT_MOST) {
			width = widthSpecSize;
		} else {
			width = 0;
		}
		if (heightSpecMode == View.MeasureSpec.AT_MOST || heightSpecMode == View.MeasureSpec.UNSPECIFIED) {
			height = QMUIDisplayHelper.dp2px(getContext(), 5);

		} else {
			height = heightSpecSize;
		}
		setMeasuredDimension(width, height);
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		// value takes the raw argument at once, so the bar jumps before any stepping; startValue
		// takes the previous target, so successive calls chain from target to target.
		this.value = value;
		this.isAnimationFinished = false;
		startValue = endValue;
		endValue = value > max ? max : value;

		invalidate();
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * The direction comes from comparing the two targets. For example, with start 20 and target
	 * 70, each call adds 1.0, so a value of 20 reaches 70 after 50 calls.
	 */
	@Override
	public void run() {
		if (startValue > endValue) {
			if (value <= endValue) {
				isAnimationFinished = true;
				return;
			}
			value = value - (startValue - endValue) / 50;
		} else {
			if (value >= endValue) {
				isAnimationFinished = true;
				return;
			}
			value = value + (endValue - startValue) / 50;
		}
		invalidate();

	}

}
