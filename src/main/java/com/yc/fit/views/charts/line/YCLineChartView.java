/*
 * Draws an animated line chart with up to two series over a bottom axis, with one text label per
 * point, and lets a tap choose one point to mark with a ring. setYcLineCharBeanList stores the
 * data, finds the largest value and the default selection, and restarts the animation. Each onDraw
 * then rebuilds one column rectangle per entry, and drawLine places each point at its column's
 * center, scaled so the largest value reaches the top of the plot area. While the animation runs,
 * every draw posts run on a Handler, which raises fraction by 0.1 and redraws until it reaches 1.
 * Taps are matched against the same column rectangles, so selection follows the last drawn layout.
 */
package com.yc.fit.views.charts.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that the view itself is the animation step posted to its handler.
 */
public class YCLineChartView extends View implements Runnable {

    /**
     * When true, calculationLineView splits the content width evenly among the entries; when false
     * each column is 48dp wide. init sets it to true, so the false initializer holds only until
     * construction finishes.
     */
    private boolean isAverage = false;

    /**
     * Largest entry value from the last list set; it never drops below 0 because the search starts
     * at 0. getScale uses it to map values to pixels.
     */
    private float maxValue;
    /**
     * Content size inside the padding, recomputed at the start of each onDraw.
     */
    private int width;
    private int height;

    /**
     * 坐标点刻度画笔
     */
    private Paint curPointPaint;
    /**
     * 坐标集画笔
     */
    private Paint linePaint;
    /**
     * 坐标轴画笔
     */
    private Paint axisPaint;

    /**
     * x轴文字画笔
     */
    private Paint axisTextPaint;

    /**
     * 绘制阴影
     */
    private Paint shadowPaint;

    /**
     * 阴影颜色
     */
    private int shadowPaintColor;


    /**
     * 坐标刻度点颜色
     */
    private int curPointColor;

    /**
     * 坐标刻度点半径
     */
    private int curPointRadius;

    /**
     * 坐标线颜色
     */
    private int lineColor;

    /**
     * 坐标线宽
     */
    private int lineWidth;

    /**
     * 坐标轴颜色
     */
    private int axisColor;

    /**
     * 坐标轴线宽
     */
    private int axisWidth;

    /**
     * 坐标轴下面文字颜色
     */
    private int axisTextColor;

    /**
     * 坐标轴下面文字的大小
     */
    private int axisTextSize;

    /**
     * 当前点x坐标
     */
    private float x;

    /**
     * 当前点y坐标
     */
    private float y;
    /**
     * Left edge and baseline of the plotted lines. startY sits one text height plus 11dp above the
     * content bottom, which is 1dp above the axis line drawn at 10dp.
     */
    private float startX;
    private float startY;
    /**
     * 载入点集数据
     */
    private List<YCLineCharBean> ycLineCharBeanList;
    /**
     * view集合
     */
    private List<LineView> columnViewList;
    /**
     * view宽度
     */
    private float lineViewWidth;

    /**
     * When true, a second, closed path under each line is filled with a fading gradient.
     */
    private boolean isFillDownLineColor = true;

    /**
     * Both paths are rebuilt on every drawLine call: linePath is the stroked line and colorPath
     * the closed outline under it that receives the gradient.
     */
    private Path linePath;
    private Path colorPath;

    private PathEffect pathEffect;

    /**
     * Bound to the looper of the constructing thread; run is posted here with a 10 ms delay.
     */
    private Handler handler = new Handler();

    /**
     * Animation progress that multiplies every point's height. It is reset to 0 for a new list and
     * rises in steps of 0.1 up to about 1.
     */
    private float fraction;

    private boolean isAnimationFinished = false;

    private OnLineSelectedListener onLineSelectedListener;
    /**
     * 选中位置
     */
    private int selectedIndex;
    /**
     * 是否能被选中
     */
    private boolean isSelectedMode = true;
    /**
     * 点击事件需要用到
     */
    private float touchX = 0;
    /**
     * Position of the last ACTION_DOWN. The hit test on ACTION_UP uses this point, not the lift
     * position.
     */
    private float touchY = 0;


    /**
     * Every constructor runs init, so paints and default sizes exist before the first measure or
     * draw.
     */
    public YCLineChartView(Context context) {
        super(context);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidthSize(widthMeasureSpec);
        int height = measureHeightSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * An EXACTLY spec keeps its size. Otherwise the wanted height is only the vertical padding,
     * capped by an AT_MOST limit, so the view needs a definite height from its layout for the plot
     * to have room.
     */
    private int measureHeightSize(int measureSpec) {
        //给了具体的宽/高
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {

        } else {
            int contentSize = getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(contentSize, specSize);
            } else {
                specSize = contentSize;
            }
        }
        return specSize;
    }


    private int measureWidthSize(int measureSpec) {
        //给了具体的宽/高
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {

        } else {
            // With no list yet, the wanted width falls back to the spec's own size.
            int contentSize = specSize;
            if (ycLineCharBeanList != null) {
                // Example: 7 entries want 10dp + 7 × 48dp = 346dp, and an AT_MOST spec then caps
                // that.
                contentSize = QMUIDisplayHelper.dp2px(getContext(), 10) + ycLineCharBeanList.size() * QMUIDisplayHelper.dp2px(getContext(), 48);
            }
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(contentSize, specSize);
            } else {
                specSize = contentSize;
            }
        }
        return specSize;
    }

    private void init() {
        //禁用硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Default column width, kept until calculationLineView recomputes it during a draw.
        lineViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        isAverage = true;
        columnViewList = new ArrayList<>();
        initPointPaint();
        initLinePaint();
        initAxisPaint();
        initAxisTextPaint();
    }

    private void initPointPaint() {
        curPointPaint = new Paint();
        curPointPaint.setAntiAlias(true);
        curPointPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 2));
        curPointPaint.setStyle(Paint.Style.STROKE);
        curPointRadius = QMUIDisplayHelper.dp2px(getContext(), 5);
        curPointColor = Color.parseColor("#FF5330");
    }

    private void initLinePaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        lineColor = Color.parseColor("#FF5330");
        lineWidth = QMUIDisplayHelper.dp2px(getContext(), 2);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaintColor = Color.parseColor("#88FF5330");
    }

    private void initAxisPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#666666");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }

    private void initAxisTextPaint() {
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#666666");
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisTextPaint.setTextSize(axisTextSize);
    }

    public void setYcLineCharBeanList(List<YCLineCharBean> yLineCharBeanList) {
        if (this.ycLineCharBeanList != null && this.ycLineCharBeanList != yLineCharBeanList) {
            this.ycLineCharBeanList.clear();
        }
        // A null or empty list drops the columns and redraws, leaving the old list field and
        // animation state as they were. onDraw then finds no entries and draws only the axis line.
        if (yLineCharBeanList == null || yLineCharBeanList.isEmpty()) {
            if (columnViewList != null) {
                columnViewList.clear();
            }
            invalidate();
            return;
        }
        // Resetting fraction and the finished flag restarts the grow-in animation on the next
        // draw.
        isAnimationFinished = false;
        maxValue = 0;
        fraction = 0f;
        selectedIndex = 0;
        // The list is kept by reference, not copied. The next call clears this same object unless
        // it is passed again.
        this.ycLineCharBeanList = yLineCharBeanList;
        // Using <= means equal values still give the maximum. selectedIndex ends on the last entry
        // with a positive value, or 0 if none is positive. Example: values 3, 0, 5, 0 give
        // maxValue 5 and selectedIndex 2.
        for (int i = 0; i < yLineCharBeanList.size(); i++) {
            if (maxValue <= yLineCharBeanList.get(i).getValue()) {
                maxValue = yLineCharBeanList.get(i).getValue();
            }
            if (yLineCharBeanList.get(i).getValue() > 0) {
                selectedIndex = i;
            }
        }
        // The listener hears the default selection at once, before any draw.
        if (yLineCharBeanList.size() > 0) {
            if (onLineSelectedListener != null) {
                onLineSelectedListener.onSelected(selectedIndex, yLineCharBeanList.get(selectedIndex));
            }
        }
        invalidate();
    }

    /**
     * Read in calculationLineView at the next draw; this setter does not request a redraw.
     */
    public void setAverage(boolean isAverage) {
        this.isAverage = isAverage;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so a value passed to setWidth is replaced by the measured
        // content width.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        axisPaint.reset();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);

        // The axis spans the content width, one text height plus 10dp above the content bottom,
        // leaving the label row below it.
        canvas.drawLine(getPaddingLeft(), height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10), width + getPaddingLeft(), height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10), axisPaint);
        // Columns are rebuilt before drawing because both drawLine and the touch hit test read
        // them.
        calculationLineView();
        drawLine(canvas);
        super.onDraw(canvas);
    }


    private void calculationLineView() {
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            return;
        }
        if (columnViewList != null) {
            columnViewList.clear();
        }
        if (isAverage) {
            // Integer division: a width of 1000 px with 7 entries gives 142 px columns, so
            // together they may fall a few pixels short of the content width.
            lineViewWidth = width / ycLineCharBeanList.size();
        } else {
            lineViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        }
        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            // Each column runs from the top padding down to one point radius above the baseline,
            // leaving room for the ring. right is passed as 0 and set from left on the next line.
            RectF rectF = new RectF(i * lineViewWidth + getPaddingLeft(), getPaddingTop(), 0, height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 11) - curPointRadius);
            rectF.right = rectF.left + lineViewWidth;
            columnViewList.add(new LineView(rectF, ycLineCharBeanList.get(i).getValue()));
        }
    }

    /**
     * 绘制前两组数据的折线、阴影、选中点以及坐标轴下面文字
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        if (canvas == null) return;
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            return;
        }
        startX = getPaddingLeft();
        startY = height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 11);
        linePaint.reset();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        shadowPaint.reset();

        // A corner radius of 50 px rounds the joints of both the line and the fill outline.
        pathEffect = new CornerPathEffect(50);
        linePaint.setPathEffect(pathEffect);

        linePath = new Path();
        if (isFillDownLineColor) {
            linePaint.setStyle(Paint.Style.STROKE);
            colorPath = new Path();
            shadowPaint.setPathEffect(pathEffect);
        }
        curPointPaint.setColor(curPointColor);
        // Until run marks the animation finished, each draw schedules one more step 10 ms later.
        // Because drawing and stepping alternate, about ten draws bring fraction to 1.
        if (!isAnimationFinished) {
            handler.postDelayed(this, 10L);
        }
        RectF rectF = null;
        // Both paths start on the baseline at the left padding, so the first segment rises from
        // the axis to the first point.
        linePath.moveTo(startX, startY);
        if (isFillDownLineColor) {
            colorPath.moveTo(startX, startY);
        }
        // The first series takes its ring color from the first entry's data bean at index 0, which
        // replaces the color set a few steps above.
        curPointPaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0)).getColor());
        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            RectF lineRect = columnViewList.get(i).getRectF();
            rectF = new RectF(lineRect);
            x = rectF.centerX();
            // The height above the baseline is value × (column height / maxValue) × fraction. The
            // column height is startY minus the top padding minus the radius, so the largest value
            // at fraction 1 lands one radius below the top padding. Example: column height 200,
            // maxValue 50, value 25 and fraction 0.5 put the point 50 px above the baseline.
            y = startY - (((YCLineDataBean) ycLineCharBeanList.get(i).getYcLineDataBeanList().get(0)).getValue() * getScale(rectF.height()) * fraction);
            linePath.lineTo(x, y);
            if (isFillDownLineColor) {
                colorPath.lineTo(x, y);
            }
            // After the last point, the line drops to the baseline at the right content edge. The
            // fill outline then also returns to the start, so it closes along the axis.
            if (i == columnViewList.size() - 1) {
                linePath.lineTo(width + getPaddingLeft(), startY);
                if (isFillDownLineColor) {
                    colorPath.lineTo(width + getPaddingLeft(), startY);
                    colorPath.lineTo(startX, startY);
                }
            }
            // The ring is drawn before the paths, so the line paints over it.
            if (isSelectedMode) {
                if (selectedIndex == i) {
                    //绘制坐标刻度点
                    canvas.drawCircle(x, y, curPointRadius, curPointPaint);
                }
            }
            //绘制坐标轴下面文字
            axisTextPaint.setColor(axisTextColor);
            // Each label is centered under its column, with its baseline one text height plus two
            // radii below the column bottom. getFontWidth gives 0 for an empty label.
            canvas.drawText(ycLineCharBeanList.get(i).getLabel(), rectF.centerX() - getFontWidth(axisTextPaint, ycLineCharBeanList.get(i).getLabel()) / 2, rectF.bottom + getFontHeight(axisTextPaint) + curPointRadius * 2, axisTextPaint);
        }
        // Line and fill colors come from the first entry's first data bean. The try catches any
        // exception here, so the second series is still attempted.
        try {
            linePaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0)).getColor());
            linePaint.setPathEffect(pathEffect);
            linePaint.setAntiAlias(true);

            shadowPaint.setPathEffect(pathEffect);
            shadowPaint.setAntiAlias(true);

            shadowPaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0)).getColor());
            // Vertical gradient from the series color at the top of the plot area, moved down by
            // the stroke width, fading to color 0 (fully transparent) at rectF.height(). CLAMP
            // keeps the end colors beyond that span. rectF is the last column's rectangle at this
            // point.
            shadowPaint.setShader(new LinearGradient(getPaddingLeft(), calDataYCoor(maxValue, getScale(rectF.height())) + linePaint.getStrokeWidth(), getPaddingLeft(), rectF.height(), shadowPaint.getColor(), 0, Shader.TileMode.CLAMP));
            //绘制阴影
            canvas.drawPath(colorPath, shadowPaint);
            //绘制坐标线
            canvas.drawPath(linePath, linePaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second series is drawn only when every bean holds more than one data bean, and
        // then every bean is read at index 1.
        if (hasSecondSeries()) {
            // The paths are cleared and reused for the second series, and the shadow paint reset
            // drops the first gradient. The second series starts from the same baseline point.
            linePath.reset();
            colorPath.reset();
            shadowPaint.reset();
            linePath.moveTo(startX, startY);
            if (isFillDownLineColor) {
                colorPath.moveTo(startX, startY);
            }
            // The second series reads index 1 of each entry's data list for both values and
            // colors; labels are not drawn again.
            curPointPaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1)).getColor());
            for (int i = 0; i < ycLineCharBeanList.size(); i++) {
                RectF lineRect = columnViewList.get(i).getRectF();
                rectF = new RectF(lineRect);
                x = rectF.centerX();
                y = startY - (((YCLineDataBean) ycLineCharBeanList.get(i).getYcLineDataBeanList().get(1)).getValue() * getScale(rectF.height()) * fraction);
                linePath.lineTo(x, y);
                if (isFillDownLineColor) {
                    colorPath.lineTo(x, y);
                }
                if (i == columnViewList.size() - 1) {
                    linePath.lineTo(width + getPaddingLeft(), startY);
                    if (isFillDownLineColor) {
                        colorPath.lineTo(width + getPaddingLeft(), startY);
                        colorPath.lineTo(startX, startY);
                    }
                }
                if (selectedIndex == i) {
                    //绘制坐标刻度点
                    canvas.drawCircle(x, y, curPointRadius, curPointPaint);
                }
            }
            try {
                linePaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1)).getColor());
                linePaint.setPathEffect(pathEffect);
                linePaint.setAntiAlias(true);

                shadowPaint.setAntiAlias(true);
                shadowPaint.setPathEffect(pathEffect);
                shadowPaint.setColor(((YCLineDataBean) ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1)).getColor());
                shadowPaint.setShader(new LinearGradient(getPaddingLeft(), calDataYCoor(maxValue, getScale(rectF.height())) + linePaint.getStrokeWidth(), getPaddingLeft(), rectF.height(), shadowPaint.getColor(), 0, Shader.TileMode.CLAMP));
                //绘制阴影
                canvas.drawPath(colorPath, shadowPaint);
                //绘制坐标线
                canvas.drawPath(linePath, linePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算出Y轴坐标点
     */
    private float calDataYCoor(float data, float dataScale) {
        float dataYCoor;
        // Maps a value to a y coordinate measured up from the content height; drawLine passes
        // maxValue here to find the top of the gradient.
        dataYCoor = height - data * dataScale;
        return dataYCoor;
    }

    private float getScale(float rectHeight) {
        // Gives 0 when maxValue is 0, so all points then sit on the baseline instead of dividing
        // by zero.
        return maxValue > 0 ? rectHeight / maxValue : 0;
    }

    /**
     * Called only after the list was checked to be non-empty. A single entry with fewer than two
     * data beans turns off the second series for all entries.
     */
    private boolean hasSecondSeries() {
        for (YCLineCharBean bean : ycLineCharBeanList) {
            if (bean.getYcLineDataBeanList().size() <= 1) {
                return false;
            }
        }
        return true;
    }

    private float getFontWidth(Paint paint, String str) {
        if (paint == null || TextUtils.isEmpty(str)) {
            return 0;
        }
        return paint.measureText(str);
    }

    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text height from ascent to descent, used to size the label row and the gap above the
        // axis.
        return fm.descent - fm.ascent;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With selection off, every event is consumed and ignored.
        if (!isSelectedMode) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved at most 10 px on each axis between down
                // and up.
                if (Math.abs(event.getX() - touchX) <= 10 && Math.abs(event.getY() - touchY) <= 10) {
                    if (columnViewList == null || columnViewList.isEmpty()) {
                        return true;
                    }
                    for (int i = 0; i < columnViewList.size(); i++) {
                        // Columns cover only the plot area, not the label row, so a tap on a label
                        // selects nothing. The first column that contains the point wins.
                        if (columnViewList.get(i).getRectF().contains(touchX, touchY)) {
                            if (onLineSelectedListener != null) {
                                onLineSelectedListener.onSelected(i, ycLineCharBeanList.get(i));
                            }
                            selectedIndex = i;
                            break;
                        }
                    }
                    // Redraws even when no column matched.
                    invalidate();
                }
                performClick();
                break;
        }
        // Returning true keeps the gesture, so ACTION_UP is delivered here.
        return true;
    }

    @Override
    public void run() {
        // Once fraction reaches 1, this returns without redrawing, and drawLine stops posting
        // steps.
        if (fraction >= 1.0f) {
            isAnimationFinished = true;
            return;
        }
        fraction = (float) (fraction + 0.1);
        invalidate();
    }

    /**
     * Layout of one entry: its rectangle places the point and the label and is hit-tested by taps;
     * value holds that entry's value.
     */
    class LineView {
        private RectF rectF;
        private float value;

        public LineView(RectF rectF, float value) {
            this.rectF = rectF;
            this.value = value;
        }

        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Receives the default selection from setYcLineCharBeanList and each tapped column, so it must
     * be set before the list to hear the default.
     */
    public void setOnLineSelectedListener(OnLineSelectedListener onLineSelectedListener) {
        this.onLineSelectedListener = onLineSelectedListener;
    }

    public void setShadowPaintColor(int shadowPaintColor) {
        this.shadowPaintColor = shadowPaintColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Read at the start of each onDraw; this setter does not request a redraw.
     */
    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
    }

    public void setCurPointColor(int curPointColor) {
        this.curPointColor = curPointColor;
    }

    /**
     * Replaced at the next onDraw by the measured content width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Column width from the last draw, or 48dp before the first draw.
     */
    public float getLineViewWidth() {
        return lineViewWidth;
    }

    public void setSelectedMode(boolean selectedMode) {
        isSelectedMode = selectedMode;
    }

    /**
     * index is the column position, and lineBeans is the entry at that position in the current
     * list.
     */
    public interface OnLineSelectedListener {
        void onSelected(int index, YCLineCharBean lineBeans);
    }
}
