/*
 * Draws a horizontal sleep timeline. Each SleepTimeChartBean becomes a filled bar whose width is
 * proportional to its duration, and the bars are laid end to end from the left margin, with start
 * and end clock times printed underneath. setSleepBeanList stores the list, totals the durations
 * into count and requests a redraw. onDraw calls drawTime, which divides the usable width by that
 * total to get pixels per duration unit. Touch input is ignored.
 */
package com.yc.fit.views.sleepView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewSleepTableView extends View {

    private Canvas canvas;
    private Paint paint;
    private Context context;
    private float leftMargin;
    private float rightMargin;
    private float topMargin;
    private float bottomMargin;
    private float textSize;
    private float totalWidth;
    /**
     * Segments in drawing order. Each bar starts where the previous one ended, so a segment's
     * timestamp is used only for the labels.
     */
    private List<SleepTimeChartBean> sleepBeanList = new ArrayList<>();
    private float xDis;
    /**
     * Sum of all durations, rebuilt by setSleepBeanList; drawTime divides the usable width by it.
     */
    private int count;

    /**
     * Formats hours and minutes; getTime passes it seconds converted to milliseconds.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("HH:mm");

    public NewSleepTableView(Context context) {
        super(context);
        init(context);
    }

    public NewSleepTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSleepTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Text size is in sp and margins in dp, converted to pixels once here; the larger bottom
        // margin leaves room for the time labels.
        textSize = QMUIDisplayHelper.sp2px(context, 10);
        leftMargin = QMUIDisplayHelper.dp2px(context, 12);
        rightMargin = QMUIDisplayHelper.dp2px(context, 12);
        topMargin = QMUIDisplayHelper.dp2px(context, 10);
        bottomMargin = QMUIDisplayHelper.dp2px(context, 20);
        paint = new Paint();
        paint.setAntiAlias(true);//取消锯齿
        paint.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);//绘制空心矩形
        paint.setTextSize(textSize);
    }

    /**
     * Returning false for every event leaves all touches unconsumed.
     */
    public boolean onTouchEvent(MotionEvent event) {


        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        drawTime(canvas);
        super.onDraw(canvas);
    }

    private void drawTime(Canvas canvas) {
        // Fill style replaces the stroke style set in init, so bars and text are drawn solid.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        totalWidth = getWidth() - leftMargin - rightMargin;
        // Pixels per duration unit: 952 px of usable width and a total of 476 give 2 px, so a
        // 30-unit segment is 60 px wide. With an empty list count is 0 and this is infinite, but
        // the early return below means it is never used.
        xDis = totalWidth / count;
        int infoSize = sleepBeanList.size();
        // With no data, fixed 0:00 and 24:00 labels are drawn, centred on the left margin and on
        // totalWidth.
        if (infoSize == 0) {
            paint.setColor(context.getResources().getColor(R.color.white));
            canvas.drawText("0:00", leftMargin, getHeight() - getFontHeight(paint), paint);
            canvas.drawText("24:00", totalWidth, getHeight() - getFontHeight(paint), paint);
            return;
        }
        float left = 0;
        for (int i = 0; i < infoSize; i++) {
            if (i == 0) {
                left = left + leftMargin;
            }
            // Bar width follows duration only, so time gaps between segments are not shown.
            float right = left + xDis * sleepBeanList.get(i).getDuration();
            // Bars stop above the bottom margin, one text line and a further offset of 15
            // converted units, leaving space for the time labels.
            RectF rect = new RectF(left, topMargin, right, getHeight() - bottomMargin - getFontHeight(paint) - QMUIDisplayHelper.px2dp(context, 15));
            int sleepType = sleepBeanList.get(i).getSleepType();
            // Types 1 and 2 each have their own colour; any other value shares the third.
            if (sleepType == 1) {
                paint.setColor(Color.parseColor("#76A2E4"));
            } else if (sleepType == 2) {
                paint.setColor(Color.parseColor("#6473D7"));
            } else {
                paint.setColor(Color.parseColor("#7684E4"));
            }
            canvas.drawRect(rect, paint);
            left = right;
        }

        paint.setColor(context.getResources().getColor(R.color.white));
        // The centred text is shifted right by half its width, so the start time's left edge sits
        // on the left margin.
        canvas.drawText(getTime(sleepBeanList.get(0).getTimestamp()), leftMargin + getFontWidth(paint, getTime(sleepBeanList.get(0).getTimestamp())) / 2, getHeight() - getFontHeight(paint), paint);
        // End time is the last segment's start plus its duration times 60 seconds, so durations
        // are in minutes: 06:30 plus 45 prints 07:15.
        canvas.drawText(getTime(sleepBeanList.get(sleepBeanList.size() - 1).getTimestamp() + sleepBeanList.get(sleepBeanList.size() - 1).getDuration() * 60), totalWidth, getHeight() - getFontHeight(paint), paint);
    }


    private float getFontWidth(Paint paint, String text) {
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Full line height from ascent to descent, used to lift labels off the bottom edge.
     */
    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }


    /**
     * Totals durations before invalidate so the next draw uses the current count.
     */
    public void setSleepBeanList(List<SleepTimeChartBean> list) {
        sleepBeanList = list;
        count = 0;
        for (int i = 0; i < sleepBeanList.size(); i++) {
            count += sleepBeanList.get(i).getDuration();
        }
        invalidate();
    }

    /**
     * Timestamps are seconds since the epoch, multiplied by 1000 for Date; formatting uses the
     * device's default time zone.
     */
    private String getTime(long time) {
        return smp.format(new Date(time * 1000L));
    }
}
