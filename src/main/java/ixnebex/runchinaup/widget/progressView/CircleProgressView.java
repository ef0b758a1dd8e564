/*
 * Draws a gauge with a half-transparent 250-degree background arc starting at 145 degrees, a solid
 * arc over it whose sweep shows the progress, and two horizontally centred text lines. The small
 * line sits at a quarter of the height and the big line at mid-height. setProgressValue maps a
 * value in the min–max range to degrees stored in progressValue, which drawProgressBar uses
 * directly as the sweep. startProgress animates toward a target by calling setProgressValue on
 * each CountDownTimer tick, and setters that don't invalidate show their change only on the next
 * redraw.
 */
package ixnebex.runchinaup.widget.progressView;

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

import ixnebex.runchinaup.R;

public class CircleProgressView extends View {
    private int width;
    private int height;

    private TextPaint textPaint;//文字画笔
    private Paint defaultProgressBarPaint;//轨迹背景画笔
    private Paint progressBarPaint;//轨迹画笔

    private String bigText;//中间较大的文字

    private int bigTextSize;//中间较大的文字大小,单位sp
    private int smallTextSize;//上部较小的文字大小,单位sp

    private int bigTextColor;//中间较大的文字的颜色
    private int smallTextColor;//上部较小的文字的颜色

    private String smallText;//上部较小的文字

    private int outSideStartAngle;            //进度条弧形起始点
    /**
     * Degrees of the background arc, and also the full sweep that a progress of maxValue maps to.
     */
    private int outSideSweepAngle;

    //外围圆弧的外接矩形
    private RectF rectF;

    //当前进度
    private int progressValue = 1;

    //最小进度值
    private int minValue;
    //最大进度值
    private int maxValue;

    //轨迹背景颜色
    private int defaultProgressBarColor;
    //轨迹颜色
    private int progressBarColor;
    //轨迹宽度
    private int progressBarWidth;

    public CircleProgressView(Context context) {
        super(context);

        init();
    }


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }


    //此处对画笔做初始化，以及尺寸的适配
    private void init() {

        initProgressPaint();

        initTextPaint();

    }

    //初始化progresspaint
    private void initProgressPaint() {

        // Because drawArc counts from 3 o'clock, 145 plus 250 ends at 395, i.e. 35 degrees, so the
        // 110-degree gap is centred at the bottom (90 degrees).
        outSideStartAngle = 145;             //进度条弧形起始点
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

        // Half alpha dims the background track beneath the fully opaque progress arc.
        defaultProgressBarPaint.setAlpha(128);
        defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
        progressBarPaint.setStrokeWidth(progressBarWidth);

        defaultProgressBarPaint.setAntiAlias(true);
        progressBarPaint.setAntiAlias(true);

        defaultProgressBarPaint.setStyle(Paint.Style.STROKE);
        progressBarPaint.setStyle(Paint.Style.STROKE);

        defaultProgressBarPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBarPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    //初始化textpaint
    private void initTextPaint() {

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // Initial texts, shown until setSmallText or setBigText replaces them.
        smallText = "目标 8000步";
        smallTextColor = getResources().getColor(R.color.white);
        smallTextSize = 12;

        bigText = "2009";
        bigTextSize = 32;
        bigTextColor = getResources().getColor(R.color.white);

    }

    //绘制外圈，文字
    @Override
    protected void onDraw(Canvas canvas) {
        // The content size is recomputed on every draw from the measured size minus padding, so
        // the arc and the text follow any relayout.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        drawProgressBar(canvas);//画外圈


        drawText(canvas);//画文字

        canvas.restore();

        super.onDraw(canvas);
    }


    /**
     * 画外圈
     *
     * @param canvas
     */
    private void drawProgressBar(Canvas canvas) {

        defaultProgressBarPaint.setColor(defaultProgressBarColor);
        defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
        // setColor also replaces the paint's alpha, so alpha 128 must be applied again after it on
        // every draw to keep the track half transparent.
        defaultProgressBarPaint.setAlpha(128);

        // The oval is inset by a full stroke width on every side, and the stroke is centred on the
        // oval's edge, so the ring's outer edge lies half a stroke inside the content area.
        rectF = new RectF(progressBarWidth, progressBarWidth, width - progressBarWidth, height - progressBarWidth);

        canvas.drawArc(rectF, outSideStartAngle, outSideSweepAngle, false, defaultProgressBarPaint);


        progressBarPaint.setColor(progressBarColor);
        progressBarPaint.setStrokeWidth(progressBarWidth);

        // progressValue is already a sweep in degrees; a zero or negative sweep, from a value at
        // or below minValue, draws nothing.
        if (progressValue > 0) {
            canvas.drawArc(rectF, outSideStartAngle, progressValue, false, progressBarPaint);
        }

    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {

        //绘制标题型文字
        textPaint.setColor(smallTextColor);
        // The sp size is converted to pixels on each draw, so a new size set by setSmallTextSize
        // appears on the next redraw.
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), smallTextSize));
        // x centres the text as half the content width minus half the measured text width. The
        // baseline sits a quarter of the text size below the target line so the glyphs appear
        // roughly centred on it.
        canvas.drawText(smallText, width / 2 - getTextViewLength(textPaint, smallText) / 2,
                height / 4 + textPaint.getTextSize() / 4, textPaint);

        //绘制中间主型文字
        textPaint.setColor(bigTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), bigTextSize));
        // The same centring at mid-height; e.g. height 200 with a 64px text size puts the baseline
        // at 100 + 16 = 116.
        canvas.drawText(bigText, width / 2 - getTextViewLength(textPaint, bigText) / 2,
                height / 2 + textPaint.getTextSize() / 4, textPaint);
    }

    private float getTextViewLength(Paint textPaint, String text) {
        // Null or empty text measures as 0, so its start x is simply width/2.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return textPaint.measureText(text);
    }

    /**
     * 设置当前进度
     *
     * @param arg_progress_value
     */
    public void setProgressValue(int arg_progress_value) {

        // Only the top is clamped, at maxValue. An input below minValue yields a negative sweep,
        // which drawProgressBar skips.
        arg_progress_value = arg_progress_value >= maxValue ? maxValue : arg_progress_value;
        // Maps the value linearly onto the sweep using integer division. With a 0..100 range and
        // 250 degrees, 40 gives 100 degrees and 1 gives 2 (2.5 truncated). Min, max and sweep must
        // be set before this call, because progressValue is not recomputed when they change later.
        int outSidle_progress_value = outSideSweepAngle * (arg_progress_value - minValue) / (maxValue - minValue);
        progressValue = outSidle_progress_value;
        invalidate();

    }

    /**
     * Used on the next draw; this setter doesn't invalidate.
     */
    public void setOutSideStartAngle(int outSideStartAngle) {
        this.outSideStartAngle = outSideStartAngle;
    }

    /**
     * Doesn't rescale the current progressValue; only later setProgressValue calls use the new
     * sweep.
     */
    public void setOutSideSweepAngle(int outSideSweepAngle) {
        this.outSideSweepAngle = outSideSweepAngle;
    }

    /**
     * 开始进度动画
     *
     * @param arg_progress_value 进度最大值
     * @param stepInterval       步调间隔
     */
    public void startProgress(final int arg_progress_value, final int stepInterval) {
        // Total time is the value times the interval, with one tick per interval, and each tick
        // sets the progress to the steps elapsed (value minus remaining steps). E.g. value 80 with
        // interval 20 runs 1600ms, and a tick with 600ms left sets 80 - 30 = 50.
        new CountDownTimer(arg_progress_value * stepInterval, stepInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                int current_count = (int) (millisUntilFinished / stepInterval);
                setProgressValue(arg_progress_value - current_count);
                invalidate();
            }

            @Override
            public void onFinish() {
                // Sets the exact target, since the last tick may stop one step short after the
                // integer division of the remaining time.
                setProgressValue(arg_progress_value);
                invalidate();
                cancel();
            }
        }.start();
    }

    //对最大值进行设置
    public void setMaxValue(int maxValue) {
        // No redraw or recalculation happens here; the new range applies from the next
        // setProgressValue.
        this.maxValue = maxValue;
    }

    //对最小值进行设置
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    //对外部圆环的宽度进行设置
    public void setProgressBarWidth(int progressBarWidth) {
        // Read on each draw both as the stroke width and as the oval's inset, so a wider bar also
        // shrinks the arc.
        this.progressBarWidth = progressBarWidth;
        invalidate();
    }


    //设置外部圆环的背景颜色
    public void setDefaultProgressBarColor(int defaultProgressBarColor) {
        // drawProgressBar copies this into the paint on each draw, so it shows on the next redraw;
        // this setter doesn't invalidate.
        this.defaultProgressBarColor = defaultProgressBarColor;
    }

    //对外部圆环的颜色进行设置
    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        invalidate();
    }

    /**
     * 设置上部文字大小，单位sp
     */
    public void setSmallTextSize(int smallTextSize) {
        // Only stored; it is converted to pixels and shown on the next redraw.
        this.smallTextSize = smallTextSize;
    }

    /**
     * 设置中间主要文字大小，单位sp
     */
    public void setBigTextSize(int bigTextSize) {
        this.bigTextSize = bigTextSize;
    }

    /**
     * 设置上部文字颜色
     */
    public void setSmallTextColor(int smallTextColor) {
        this.smallTextColor = smallTextColor;
    }

    /**
     * 设置中间主要文字颜色
     */
    public void setBigTextColor(int bigTextColor) {
        this.bigTextColor = bigTextColor;
    }

    /**
     * 设置上部文字
     */
    public void setSmallText(String smallText) {
        // Only stored; unlike setBigText, this doesn't trigger a redraw.
        this.smallText = smallText;
    }

    /**
     * 设置中间文字
     */
    public void setBigText(String bigText) {
        this.bigText = bigText;
        invalidate();
    }


}
