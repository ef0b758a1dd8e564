/*
 * Draws each day cell of a month calendar grid: a filled circle behind days that carry a scheme
 * string, then the day number. onDrawText picks colors for the shared scheme, text and current-day
 * paints from scheme "1" to "4" and from whether the day is in the shown month. For the selected
 * current day, onDrawText also calls onDrawScheme itself. The circle radius is set in
 * onPreviewHook and read by onDrawScheme, so that hook must run before any circle is drawn.
 */
package com.yc.fit.views.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import npLog.nopointer.core.NpLog;

public class WomanMonthView extends MonthView {
    /**
     * White fill used instead of mSchemePaint for scheme "4" circles.
     */
    private Paint rectPaint=null;
    private int mRadius;
    int round=0;
    public WomanMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        rectPaint=new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.WHITE);
        round= QMUIDisplayHelper.dp2px(getContext(),2);
    }

    @Override
    protected void onPreviewHook() {
        // The division happens before the multiplication, in int arithmetic, so the fraction is
        // dropped early: a 52 px short side gives 52/5 = 10, times 2 = 20 px rather than 20.8.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5*2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws nothing for a selected day and returns true to the base class.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        int round=QMUIDisplayHelper.dp2px(getContext(),2);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
     // Only days of the shown month get a circle; days from neighbouring months in the grid stay
     // bare.
     if (calendar.isCurrentMonth()){

         // x and y are the cell's top-left corner, so half the cell size gives the centre.
         int cx = x + mItemWidth / 2;
         int cy = y + mItemHeight / 2;
         int stroke=QMUIDisplayHelper.dp2px(getContext(),2);

         // The radius grows by half the 2 dp stroke: with mRadius 40 and a 6 px stroke (2 dp at
         // density 3), the circle is 43 px.
         float roundStroke = mRadius+stroke/2f;
         mSelectedPaint.setStyle(Paint.Style.FILL);
         mSelectedPaint.setStrokeWidth(stroke);

         // Scheme "4" uses the white paint; every other scheme uses mSchemePaint, whose color was
         // last set in onDrawText. getScheme() must not be null here.
         if (calendar.getScheme().equals("4")){
             canvas.drawCircle(cx,cy,roundStroke,rectPaint);
         }else {
             canvas.drawCircle( cx,cy,roundStroke, mSchemePaint);
         }


     }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        final float baseLine = mTextBaseLine + y;
        int cx = mItemWidth / 2 + x;
        int cy = mItemHeight / 2;


        mSelectedPaint.setColor(0xFFEFEFEF);
        NpLog.log(calendar.toString()+",isSelect = "+isSelected);
        // A selected cell that is today and has a scheme gets its circle here in the calendar's
        // own scheme color, before the switch below recolors mSchemePaint.
        if (isSelected&&hasScheme&&calendar.isCurrentDay()) {

            mSchemePaint.setColor(calendar.getSchemeColor());
            onDrawScheme(canvas,calendar,x,y);
        }
         // The paints are shared by all cells, so the colors set here stay in effect for any later
         // draw that uses them. A scheme outside "1" to "4" changes no color and keeps whatever
         // the previous cell left.
         if (hasScheme) {
             switch (calendar.getScheme()){
                 case "1":

                     mSchemeTextPaint.setColor(Color.WHITE);
                     mCurDayTextPaint.setColor(Color.WHITE);
                     if (calendar.isCurrentMonth()||calendar.isCurrentDay()) {
                         mSchemePaint.setColor(0xFFFF2F4F);
                      }else {
                         mSchemePaint.setColor(0xFFEFEFEF);
                         mCurDayTextPaint.setColor(0xFFE1E1E1);
                     }


                     break;
                 case "2":
                     mSchemeTextPaint.setColor(Color.WHITE);

                     if (calendar.isCurrentMonth()||calendar.isCurrentDay()){
                         mCurDayTextPaint.setColor(Color.WHITE);
                         mSchemePaint.setColor(0xFFA43FFF);

                     }else {
                         mCurDayTextPaint.setColor(0xFFE1E1E1);
                         mSchemePaint.setColor(0xFFEFEFEF);
                     }



                     break;
                 case "3":
                     mSchemeTextPaint.setColor(Color.WHITE);

                     if (calendar.isCurrentMonth()||calendar.isCurrentDay()) {
                         mCurDayTextPaint.setColor(Color.WHITE);

                         mSchemePaint.setColor(0xFF4A2EEE);
                     }else {
                         mCurDayTextPaint.setColor(0xFFE1E1E1);
                         mSchemePaint.setColor(0xFFEFEFEF);
                     }
                     break;
                 case "4":
                     mSchemeTextPaint.setColor(0xFF08C267);
                     if (calendar.isCurrentMonth()||calendar.isCurrentDay()) {
                         mCurDayTextPaint.setColor(0xFF08C267);

                         mSchemePaint.setColor(Color.WHITE);
                     }else {
                         mCurDayTextPaint.setColor(0xFFE1E1E1);
                         mSchemePaint.setColor(0xFFEFEFEF);
                     }
                     break;
             }
            // Today uses the current-day paint, other days of the shown month use the scheme text
            // paint, and days of neighbouring months use the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay()?mCurDayTextPaint:(calendar.isCurrentMonth()?mSchemeTextPaint:mOtherMonthTextPaint));

        } else {
            // Without a scheme, the current-day and scheme paints go back to their grey values,
            // and days of the shown month use the plain current-month paint.
            mCurDayTextPaint.setColor(0xFFE1E1E1);
            mSchemePaint.setColor(0xFFEFEFEF);


              canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);


        }

    }
    @Override
    protected void onLoopStart(int x, int y) {

    }

}
