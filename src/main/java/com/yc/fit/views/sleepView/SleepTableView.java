/*
 * Draws a tappable sleep timeline from DevSleepPartEntity segments. Bars are laid end to end with
 * widths proportional to duration, coloured by deep, light or awake type, over start and end time
 * labels. setSleepBeanList totals durations and clears the selection, and each onDraw rebuilds
 * rectList with one rectangle per segment in list order. A press goes through onTouchEvent to
 * calculationDownPosition, which finds the hit rectangle, stores its index in selectIndex and
 * redraws. drawTime then overlays that bar and prints its type and time range in a strip above the
 * bars.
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
import com.yc.fit.bleModule.sleep.DevSleepPartEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepTableView extends View {

    private Canvas canvas;
    private Paint paint;
    private Context context;
    private float leftMargin;
    private float rightMargin;
    private float topMargin;
    private float bottomMargin;
    private float textSize;
    private float totalWidth;
    private List<DevSleepPartEntity> sleepBeanList = new ArrayList<>();
    private float xDis;
    private int count;
    /**
     * Values returned by getSleepType; any value other than deep or light is drawn as awake.
     */
    private static final int SLEEP_TYPE_DEEP = 0;
    private static final int SLEEP_TYPE_LIGHT = 1;
    private static final int SLEEP_TYPE_AWAKE = 2;



    private SimpleDateFormat smp = new SimpleDateFormat("HH:mm");

    public SleepTableView(Context context) {
        super(context);
        init(context);
    }

    public SleepTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Height of the strip above the bars where the selected segment's label is written.
     */
    private float topSelectTextHeight;

    private void init(Context context) {
        this.context = context;
        textSize = QMUIDisplayHelper.sp2px(context, 12);
        leftMargin = QMUIDisplayHelper.dp2px(context, 10);
        rightMargin = QMUIDisplayHelper.dp2px(context, 10);
        topMargin = QMUIDisplayHelper.dp2px(context, 4);
        bottomMargin = QMUIDisplayHelper.dp2px(context, 20);
        topSelectTextHeight = QMUIDisplayHelper.dp2px(context, 18);
        paint = new Paint();
        paint.setAntiAlias(true);//取消锯齿
        paint.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);//绘制空心矩形
        paint.setTextSize(textSize);
        // Centre alignment lets the selection label be placed by the strip's horizontal centre.
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);//取消锯齿
        selectPaint.setTextSize(textSize);
        selectPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Rectangles from the latest draw, index-aligned with sleepBeanList so a hit index can be used
     * on the list directly.
     */
    private List<RectF> rectList = new ArrayList<>();

    public boolean onTouchEvent(MotionEvent event) {
        // Only a press is handled. Returning true consumes it, and every other action returns
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            calculationDownPosition(event.getX(), event.getY());
            return true;
        }
        return false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        drawTime(canvas);
        super.onDraw(canvas);
    }

    private void drawTime(Canvas canvas) {
        // Cleared on each draw so hit testing never uses rectangles from an earlier list or view
        // size.
        rectList.clear();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        totalWidth = getWidth() - leftMargin - rightMargin;
        xDis = totalWidth / count;
        int infoSize = sleepBeanList.size();
        // rectList stays empty on this path, so taps select nothing.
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
            float right = left + xDis * sleepBeanList.get(i).getDuration();
            // The top starts below the label strip; the bottom is half a text line above the
            // view's bottom edge.
            RectF rect = new RectF(left, topMargin + topSelectTextHeight, right, getHeight() - getFontHeight(paint) / 2);
            int sleepType = this.sleepBeanList.get(i).getSleepType();
            if (sleepType == SLEEP_TYPE_DEEP) {
                paint.setColor(context.getResources().getColor(R.color.sleep_deep_color));
            } else if (sleepType == SLEEP_TYPE_LIGHT) {
                paint.setColor(context.getResources().getColor(R.color.sleep_light_color));
            } else {
                paint.setColor(context.getResources().getColor(R.color.sleep_awake_color));
            }
            canvas.drawRect(rect, paint);
            if (selectIndex == i){
                // Drawn with the color of the selected type. The label color set below replaces
                // it in selectPaint, so this highlight has to come first.
                selectPaint.setColor(sleepType == SLEEP_TYPE_LIGHT ? 0xff301b80 : sleepType == SLEEP_TYPE_AWAKE ? 0xff515280 : 0xff83381b);
                canvas.drawRect(rect,selectPaint);
                selectPaint.setColor(0xff656565);
                // The strip spans the full view width, between the top margin and the tops of the
                // bars.
                RectF selectRect = new RectF(0,topMargin,getWidth(),topMargin + topSelectTextHeight);
                String text = "";
                String type;
                if(sleepType == SLEEP_TYPE_DEEP){
                    type = getResources().getString(R.string.deep_sleep_text);
                }else if(sleepType == SLEEP_TYPE_LIGHT){
                    type = getResources().getString(R.string.light_sleep_text);
                }else{
                    type = getResources().getString(R.string.awake_sleep_text);
                }
                // First and last segments end at their own start plus duration times 60 seconds. A
                // middle segment ends where the next one starts, so it shows 01:10 if the next
                // timestamp formats as 01:10.
                if(selectIndex == 0){
                    text += type + getTime(sleepBeanList.get(0).getTimestamp());
                    text += " ~ ";
                    text += getTime(sleepBeanList.get(0).getTimestamp()+ sleepBeanList.get(0).getDuration() * 60);
                }else if(selectIndex == infoSize - 1){
                    text += type + getTime(sleepBeanList.get(selectIndex).getTimestamp());
                    text += " ~ ";
                    text +=  getTime(sleepBeanList.get(selectIndex).getTimestamp()
                            + sleepBeanList.get(selectIndex).getDuration() * 60);
                }else{
                    text += type + getTime(sleepBeanList.get(selectIndex).getTimestamp());
                    text += " ~ ";
                    text +=  getTime(sleepBeanList.get(selectIndex + 1).getTimestamp());
                }
                // centerY is used as the text baseline, so most of the label sits above the
                // strip's middle.
                canvas.drawText(text, selectRect.centerX(),selectRect.centerY(), selectPaint);
            }
            // The rectangle is added for the selected bar as well, which keeps the indices aligned
            // with the list.
            rectList.add(rect);
            left = right;
        }

        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setTextAlign(Paint.Align.LEFT);
        // The left-aligned start time is nudged right of the left margin by a quarter of its own
        // width.
        canvas.drawText(getTime(sleepBeanList.get(0).getTimestamp()), leftMargin + getFontWidth(paint, getTime(sleepBeanList.get(0).getTimestamp())) / 4, getHeight() - getFontHeight(paint), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned, so the end time finishes at totalWidth, which is the view width less both
        // margins.
        canvas.drawText(getTime(sleepBeanList.get(sleepBeanList.size() - 1).getTimestamp() + sleepBeanList.get(sleepBeanList.size() - 1).getDuration() * 60), totalWidth, getHeight() - getFontHeight(paint), paint);
    }


    private float getFontWidth(Paint paint, String text) {
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private Paint selectPaint = null;
    /**
     * -1 means no selection; setSleepBeanList resets it.
     */
    private int selectIndex = -1;

    private void calculationDownPosition(float downX, float downY) {
        int size = rectList.size();
        // The first rectangle containing the point wins, and the loop stops there.
        for (int i = 0; i < size; i++) {
            if (rectList.get(i).contains(downX, downY)) {
                selectIndex = i;
                break;
            }
        }
        // A miss leaves the previous selection in place; with no selection nothing is redrawn.
        if (selectIndex == -1)
            return;
        DevSleepPartEntity partEntity = sleepBeanList.get(selectIndex);
        if (partEntity.getSleepType() == SLEEP_TYPE_LIGHT) {
            selectPaint.setColor(0xff301b80);
        } else if (partEntity.getSleepType() == SLEEP_TYPE_AWAKE) {
            selectPaint.setColor(0xff515280);
        } else {
            selectPaint.setColor(0xff83381b);
        }
        invalidate();
    }

    /**
     * Totals durations, clears the selection so an old index cannot point into the new list, then
     * redraws.
     */
    public void setSleepBeanList(List<DevSleepPartEntity> list) {
        sleepBeanList = list;
        count = 0;
        selectIndex = -1;
        for (int i = 0; i < sleepBeanList.size(); i++) {
            count += sleepBeanList.get(i).getDuration();
        }
        invalidate();
    }

    private String getTime(long time) {
        // Converts seconds to milliseconds; because time is a long, the multiplication is done in
        // long arithmetic.
        return smp.format(new Date(time * 1000));
    }
}
