/*
 * Draws a 250-degree open ring starting at 145 degrees, which leaves the gap centered at the
 * bottom, plus a brighter progress arc over it and two centered lines of text. All styling is
 * hard-coded in init, and the attribute set passed to the constructors is never read.
 * setProgressValue turns a value into degrees of sweep stored in progressValue, which
 * drawProgressBar draws directly. startProgress raises that value step by step with a
 * CountDownTimer. Most setters only store a field and take effect on the next redraw; only the
 * progress, bar width, bar color and big text setters invalidate.
 */
package com.yc.fit.views.progressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;

public class CircleProgressView extends View {

	private int width;
	private int height;
	private RectF rectF;
	private Paint defaultProgressBarPaint;// 默认进度条画笔
	private Paint progressBarPaint;// 进度条画笔
	private int outSideStartAngle;// 绘制圆弧的起始角度
	private int outSideSweepAngle;// 绘制圆弧扫过的角度
	private int defaultProgressBarColor;// 默认进度条颜色
	private int progressBarColor;// 进度条颜色
	private int progressBarWidth;// 进度条宽度

	private int maxValue;
	private int minValue;

	// 两个text
	private TextPaint textPaint;
	private String smallText;// 小字体
	private int smallTextColor;
	private int smallTextSize;
	private String bigText;// 大字体
	private int bigTextColor;
	private int bigTextSize;

	/**
	 * Holds degrees of sweep, not the caller's units, and starts at 1 degree.
	 */
	private int progressValue = 1;

	public CircleProgressView(Context context) {
		super(context);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		initProgressPaint();
		initTextPaint();
	}

	private void initProgressPaint() {

		outSideStartAngle = 145;
		outSideSweepAngle = 250;

		maxValue = 100;
		minValue = 0;

		defaultProgressBarPaint = new Paint();
		progressBarPaint = new Paint();
		defaultProgressBarColor = getResources().getColor(R.color.white);
		progressBarColor = getResources().getColor(R.color.white);
		defaultProgressBarPaint.setColor(defaultProgressBarColor);
		progressBarPaint.setColor(progressBarColor);

		progressBarWidth = QMUIDisplayHelper.dp2px(getContext(), 8);
		defaultProgressBarPaint.setAlpha(128);

		// 设置画笔的粗细-边框的宽度
		defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
		progressBarPaint.setStrokeWidth(progressBarWidth);
		// 取消锯齿
		defaultProgressBarPaint.setAntiAlias(true);
		progressBarPaint.setAntiAlias(true);
		// 设置不封闭 设置空心
		defaultProgressBarPaint.setStyle(Paint.Style.STROKE);
		progressBarPaint.setStyle(Paint.Style.STROKE);
		// 设置圆角
		defaultProgressBarPaint.setStrokeCap(Paint.Cap.ROUND);
		progressBarPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void initTextPaint() {

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);

		smallText = "目标 8000步";
		smallTextColor = getResources().getColor(R.color.white);
		smallTextSize = 12;

		bigText = "2009";
		bigTextSize = 32;
		bigTextColor = getResources().getColor(R.color.white);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The content size is recomputed from the measured size minus padding on every draw.
		width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());

		drawProgressBar(canvas);

		drawText(canvas);

		canvas.restore();

		super.onDraw(canvas);
	}

	/**
	 * 
	 * 绘制进度条
	 * 
	 * @param canvas
	 */
	private void drawProgressBar(Canvas canvas) {

		// 画笔更换颜色
		defaultProgressBarPaint.setColor(defaultProgressBarColor);
		defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
		// setColor also replaces the alpha, so the half transparency has to be applied again after
		// it on each draw.
		defaultProgressBarPaint.setAlpha(128);
		// The rect is inset by a full bar width on every side, leaving room for the half of the
		// stroke and the round caps that extend past the path.
		rectF = new RectF(progressBarWidth, progressBarWidth, width - progressBarWidth, height - progressBarWidth);
		canvas.drawArc(rectF, outSideStartAngle, outSideSweepAngle, false, defaultProgressBarPaint);

		// 画笔更换颜色
		progressBarPaint.setColor(progressBarColor);
		progressBarPaint.setStrokeWidth(progressBarWidth);
		// 计算圆弧度数
		if (progressValue > 0) {
			// A zero or negative sweep draws no progress arc.
			canvas.drawArc(rectF, outSideStartAngle, progressValue, false, progressBarPaint);
		}
	}

	private void drawText(Canvas canvas) {
		// 文字
		float textSize;
		float titleLength;
		textPaint.setColor(smallTextColor);
		textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), smallTextSize));
		titleLength = getTextViewLength(textPaint, smallText);
		textSize = textPaint.getTextSize();
		// Each line is centered horizontally by its measured width. Its baseline sits at a quarter
		// of the height for the small text and half the height for the big text, each shifted down
		// by a quarter of its text size. Sizes are converted from sp on every draw.
		canvas.drawText(smallText, width / 2 - titleLength / 2, height / 4 + textSize / 4, textPaint);
		textPaint.setColor(bigTextColor);
		textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), bigTextSize));
		titleLength = getTextViewLength(textPaint, bigText);
		textSize = textPaint.getTextSize();
		canvas.drawText(bigText, width / 2 - titleLength / 2, height / 2 + textSize / 4, textPaint);
	}

	/**
	 * 获取文字长度
	 * 
	 * @param paint
	 * @param str
	 * @return
	 */
	private float getTextViewLength(Paint paint, String str) {
		// A null or empty string measures 0, which starts that text at the horizontal center.
		float textLength = 0;
		if (TextUtils.isEmpty(str)) {
			return textLength;
		} else {
			textLength = paint.measureText(str);
			return textLength;
		}
	}

	public void setProgressValue(int progressValue) {
		// 进度不能大于最大值
		progressValue = progressValue >= maxValue ? maxValue : progressValue;
		// 计算占比
		progressValue = (outSideSweepAngle * progressValue) / (maxValue - minValue);
		// The value was capped at maxValue and then scaled to degrees with integer math: 40 with
		// the defaults gives 250*40/100 = 100, and 33 gives 82 after truncation. Values below zero
		// are not capped. maxValue must differ from minValue, or the division throws.
		this.progressValue = progressValue;
		invalidate();
	}

	public void setOutSideStartAngle(int outSideStartAngle) {
		this.outSideStartAngle = outSideStartAngle;
	}

	public void setOutSideSweepAngle(int outSideSweepAngle) {
		// Degrees already stored keep the old sweep; only later setProgressValue calls use the new
		// one.
		this.outSideSweepAngle = outSideSweepAngle;
	}

	public void startProgress(final int argProgressValue, final int argStep) {

		// Runs for argProgressValue*argStep ms with a tick every argStep ms, and each tick sets
		// the target minus the whole steps remaining. For example, target 80 with step 20 runs
		// 1600 ms, and with 1000 ms left it sets 80 - 50 = 30. argStep must be positive, since
		// onTick divides by it. onFinish sets the exact target.
		new CountDownTimer(argProgressValue * argStep, argStep) {

			@Override
			public void onTick(long millisUntilFinished) {
				setProgressValue(argProgressValue - (int)(millisUntilFinished/argStep));
				invalidate();
			}

			@Override
			public void onFinish() {
				setProgressValue(argProgressValue);
				invalidate();
				cancel();

			}
		}.start();

	}

	public void setMaxValue(int maxValue) {
		// Affects only the capping and scaling done by later setProgressValue calls.
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setProgressBarWidth(int progressBarWidth) {
		this.progressBarWidth = progressBarWidth;
		invalidate();
	}

	public void setDefaultProgressBarColor(int defaultProgressBarColor) {
		this.defaultProgressBarColor = defaultProgressBarColor;
	}

	public void setProgressBarColor(int progressBarColor) {
		this.progressBarColor = progressBarColor;
		invalidate();
	}

	public void setSmallTextSize(int smallTextSize) {
		this.smallTextSize = smallTextSize;
	}

	public void setBigTextSize(int bigTextSize) {
		this.bigTextSize = bigTextSize;
	}

	public void setSmallTextColor(int smallTextColor) {
		this.smallTextColor = smallTextColor;
	}

	public void setBigTextColor(int bigTextColor) {
		this.bigTextColor = bigTextColor;
	}

	public void setSmallText(String smallText) {
		this.smallText = smallText;
	}

	public void setBigText(String bigText) {
		this.bigText = bigText;
		invalidate();
	}

}
