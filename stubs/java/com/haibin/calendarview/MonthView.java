/* Stand-in for haibin CalendarView's MonthView: draws the shown month as a 6 x 7 grid of days
 * (weeks from Sunday). For each day it calls the subclass's hooks in order: onLoopStart, then
 * onDrawSelected for the selected day, onDrawScheme for a day with a scheme mark (with
 * mSchemePaint set to the mark's colour), then onDrawText; onPreviewHook runs before each pass once
 * the cell size (mItemWidth, mItemHeight, mTextBaseLine) is known. A tap selects a day. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mCurDayTextPaint = textPaint(0xFF2590FA);
    protected Paint mSchemeTextPaint = textPaint(Color.WHITE);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint}) {
            p.setTextSize(textSize);
        }
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x502590FA);
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    void attach(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /** Runs before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Runs at the start of each day's cell, at its top-left corner (x, y). */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selected day's mark; returns whether its scheme mark is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(w, resolveSize(rowHeight * 6, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null || getWidth() == 0 || getHeight() == 0) return;
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        Map<String, Calendar> schemes = calendarView.schemes;
        for (int i = 0; i < 42; i++) {
            Calendar day = dayAt(i);
            Calendar mark = schemes == null ? null : schemes.get(day.toString());
            if (mark != null) {
                day.setScheme(mark.getScheme());
                day.setSchemeColor(mark.getSchemeColor());
            }
            boolean hasScheme = day.getScheme() != null && day.getScheme().length() > 0;
            boolean isSelected = calendarView.isSelected(day);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean drawScheme = true;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme && drawScheme) {
                if (day.getSchemeColor() != 0) {
                    mSchemePaint.setColor(day.getSchemeColor());
                }
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    /** The day in cell i of the grid: the grid starts on the Sunday on or before the 1st. */
    private Calendar dayAt(int i) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendarView.shownYear, calendarView.shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY) + i);
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(day.getYear() == calendarView.shownYear && day.getMonth() == calendarView.shownMonth);
        day.setCurrentDay(day.toString().equals(calendarView.today().toString()));
        return day;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null || mItemWidth == 0 || mItemHeight == 0) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int col = Math.min(6, Math.max(0, (int) (event.getX() / mItemWidth)));
            int row = Math.min(5, Math.max(0, (int) (event.getY() / mItemHeight)));
            calendarView.select(dayAt(row * 7 + col));
            performClick();
        }
        return true;
    }
}
