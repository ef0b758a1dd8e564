/*
 * Draws a bar chart with one pill-shaped bar per YCColumnBean, lets a tap select a bar and reports
 * the choice to a listener. setYcColumnBeanList sums each bar's entries, keeps the largest sum for
 * scaling and picks a first selection. Each onDraw rebuilds one touch slot per bar in
 * calculationColumnView, then paints bars and labels in drawColumnView. The bars grow step by
 * step: drawColumnView posts this view as a Runnable, and run() raises columnAnimationHeight and
 * redraws until a height limit is reached.
 */
package com.yc.fit.views.charts.column;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class YCColumnChartView extends View implements Runnable {
    private Paint axisPaint;
    private Paint columnPaint;
    private Paint axisTextPaint, axisLinePaint;
    private int axisColor;
    private int axisWidth;
    private int axisTextColor;
    private int axisTextSize;
    private int axisLineWidth;
    private int axisLineColor;
    private List<YCColumnBean> ycColumnBeanList;
    /**
     * Largest per-bar sum; a bar's height is its value / maxValue times columnAnimationHeight.
     */
    private float maxValue;
    private int columnWidth;  //设置柱子宽度
    private float height;//图表高度
    private float width;
    private boolean isAverage=false; //宽度是否平均
    /**
     * While isSelectedMode is on, bars other than this one are drawn with alpha 76 of 255.
     */
    private int selectedIndex=0;
    private OnColumnSelectedListener onColumnSelectedListener;
    /**
     * One slot per bar, rebuilt on every draw; onTouchEvent hit-tests against these rectangles.
     */
    private List<ColumnView> columnViewList;
    private float columnViewWidth;  // 图标接触单位宽度
    private boolean isSelectedMode=true;
    /**
     * Bound to the Looper of the thread that builds the view; animation steps run there.
     */
    private Handler handler=new Handler();

    /**
     * run() sets this once the bars reach full height. Until then each draw posts another step,
     * and setYcColumnBeanList clears it to replay the growth.
     */
    private boolean isAnimationFinished=false;
    /**
     * Pixel height that maxValue maps to at the current step; starts at 0 and grows by 20 per
     * step.
     */
    private int columnAnimationHeight;
    private boolean isShowValue=false;  //是否在柱子上方绘制文字
    public YCColumnChartView(Context context) {
        super(context);
        init();
    }

    public YCColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        // While isAverage is true, each draw replaces the 48 dp slot width with an even split of
        // the chart width.
        columnWidth= QMUIDisplayHelper.dp2px(getContext(),8);
        columnViewWidth= QMUIDisplayHelper.dp2px(getContext(),48);
        isAverage=true;
        columnViewList=new ArrayList<>();
        initAxisPaint();
        initAxisTextPaint();
        initColumnPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h - getPaddingTop() - getPaddingBottom();
        width = w - getPaddingStart() - getPaddingEnd();
    }

    private void initAxisPaint(){
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#666666");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }
    private void initColumnPaint(){
        columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
    }
    private void initAxisTextPaint(){
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#666666");
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisTextPaint.setTextSize(axisTextSize);
    }

    /**
     * Sums each bar's entries into its value, keeps the largest sum and restarts the animation.
     * Every bar needs a non-null entry list. When a listener is set the list must be non-empty,
     * because the chosen bar is reported right away.
     */
    public synchronized void setYcColumnBeanList(List<YCColumnBean> ycColumnBeanList) {
        if (ycColumnBeanList==null){
            return;
        }
        this.ycColumnBeanList = ycColumnBeanList;
        isAnimationFinished = false;
        maxValue=0;
        columnAnimationHeight=0;
        selectedIndex=0;
        // selectedIndex ends on the last bar with a positive sum, or 0 if none: sums [0, 5, 3, 0]
        // give maxValue 5 and index 2.
        for (int i = 0; i < ycColumnBeanList.size(); i++) {
            List<YCColumnDataBean> ycColumnDataBeanList1 =ycColumnBeanList.get(i).getYcColumnDataBeanList();
            float tmpValue=0;
            for (int j=0;j<ycColumnDataBeanList1.size();j++){
                tmpValue+=ycColumnDataBeanList1.get(j).getValue();
            }
            ycColumnBeanList.get(i).setValue(tmpValue);
            if (maxValue<tmpValue) {
                maxValue = tmpValue;


            }
            if (tmpValue>0){
                selectedIndex=i;
            }
        }
        if (onColumnSelectedListener!=null) {
            onColumnSelectedListener.onSelected(selectedIndex,this.ycColumnBeanList.get(selectedIndex));
        }
        invalidate();

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
    private float x=0,y=0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With selection mode off, every event is consumed and ignored.
        if (!isSelectedMode){
            return true;
        }
        switch (event.getAction()){
            // The hit-test on release uses this down point, not the release point.
            case MotionEvent.ACTION_DOWN:
                x=event.getX();
                y=event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release more than 10 px from the down point on either axis counts as a drag
                // and selects nothing.
                if (Math.abs(event.getX()-x)>10||Math.abs(event.getY()-y)>10){
                    performClick();
                    return true;
                }

                if (columnViewList==null||columnViewList.isEmpty()){
                    return true;
                }
                // The first slot containing the down point wins, and the listener fires before
                // selectedIndex changes. A tap between slots still redraws without changing the
                // selection.
                for (int i=0;i<columnViewList.size();i++){
                    if (columnViewList.get(i).getRectF().contains(x,y)){
                        if (onColumnSelectedListener!=null){
                            onColumnSelectedListener.onSelected(i,columnViewList.get(i).getYcColumnBean());
                        }
                        selectedIndex=i;
                        break;
                    }

                }
                invalidate();
                performClick();
                break;
        }

        // Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP of the
        // same gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        axisPaint.reset();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);
        // Slots must exist before drawing, because drawColumnView reads columnViewList by bar
        // index.
        calculationColumnView();
        drawColumnView(canvas);
        super.onDraw(canvas);
    }

    private void calculationColumnView() {
        if (ycColumnBeanList ==null||ycColumnBeanList.isEmpty()){
            return;
        }
        if (columnViewList!=null){
            columnViewList.clear();
        }
        if (isAverage) {
            // Even split: a width of 300 px and 6 bars give 50 px slots.
            columnViewWidth = width / ycColumnBeanList.size();
        }else {
            columnViewWidth= QMUIDisplayHelper.dp2px(getContext(),48);
        }
        // Slot i starts at paddingLeft + i * slot width. Its bottom is one text height above the
        // chart bottom, which leaves a row for the label under the bar.
        for (int i = 0; i < ycColumnBeanList.size(); i++) {
            //列表 rectF代表当前列表显示区域
            RectF rectF=  new RectF(getPaddingLeft()+i*(columnViewWidth),Math.abs(getPaddingTop()-getFontHeight(axisTextPaint)),0,height-getFontHeight(axisTextPaint));
            rectF.right=rectF.left+columnViewWidth;
            columnViewList.add(new ColumnView(rectF,ycColumnBeanList.get(i)));
        }
    }

    //绘制柱状图
    private void drawColumnView(Canvas canvas) {
        if (ycColumnBeanList ==null||ycColumnBeanList.isEmpty()){
            return;
        }
        // Schedules run() about 1 ms later, so drawing and stepping alternate until run() sets the
        // flag.
        if (!isAnimationFinished){
            handler.postDelayed(this,1);
        }

        for (int i = 0; i < ycColumnBeanList.size(); i++) {

            YCColumnBean ycColumnBean=ycColumnBeanList.get(i);
            columnPaint.reset();
            // The bar color comes from the first entry.
            columnPaint.setColor(ycColumnBean.getYcColumnDataBeanList().get(0).getColor());
            // In selection mode the selected bar is opaque and the others faint; outside it, the
            // entry color's own alpha stays.
            if (isSelectedMode) {
                if (selectedIndex != i) {
                    columnPaint.setAlpha(76);
                } else {
                    columnPaint.setAlpha(255);
                }
            }
            //列表 rectF代表当前列表显示区域

            columnViewList.get(i).setValue(ycColumnBean.getValue());
            // Works on a copy, so narrowing it to the bar width leaves the hit-test slot
            // unchanged.
            RectF rectF=new RectF(columnViewList.get(i).getRectF());
            rectF.left=rectF.centerX()-columnWidth*0.5f;
            // Measured up from the slot bottom, scaled so maxValue reaches
            // columnAnimationHeight. With max 100, value 50 and height 200, the top is 100 px
            // above the slot bottom.
            rectF.top=rectF.bottom-(ycColumnBean.getValue()*(columnAnimationHeight*1.0f/maxValue));
            // When every sum is 0, the bar top is placed 5 dp below the slot bottom instead.
            if (maxValue==0) {
                rectF.top=rectF.bottom+QMUIDisplayHelper.dp2px(getContext(),5);
            }
            rectF.right=rectF.left+columnWidth;
            // A corner radius of half the width rounds the ends into a pill.
            canvas.drawRoundRect(rectF,rectF.width()/2,rectF.width()/2,columnPaint);
            // Only entries 0 and 1 are painted. The first bar's height is the total, and entry 1
            // is painted over it from the same bottom at its own height, so it covers the lower
            // part.
            if (ycColumnBean.getYcColumnDataBeanList().size()>1) {
                //绘制第二个数据
                YCColumnDataBean ycColumnDataBean2 = ycColumnBean.getYcColumnDataBeanList().get(1);
                columnPaint.reset();
                columnPaint.setColor(ycColumnDataBean2.getColor());

                if (isSelectedMode) {
                    if (selectedIndex != i) {
                        columnPaint.setAlpha(76);
                    } else {
                        columnPaint.setAlpha(255);
                    }
                }
                RectF rectF2 = new RectF(columnViewList.get(i).getRectF());
                rectF2.left = rectF2.centerX() - columnWidth * 0.5f;
                rectF2.top = rectF2.bottom - (ycColumnDataBean2.getValue() * (columnAnimationHeight * 1.0f / maxValue));
                rectF2.right = rectF2.left + columnWidth;
                canvas.drawRoundRect(rectF2, rectF2.width() / 2, rectF2.width() / 2, columnPaint);
            }
            axisTextPaint.setColor(axisTextColor);
            // With isShowValue on, the label is also drawn half a text height above the bar top.
            // Labels are centred by subtracting half their measured width.
            if (isShowValue){
                canvas.drawText(ycColumnBean.getLabel(), rectF.centerX() - getFontWidth(axisTextPaint, ycColumnBean.getLabel()) / 2,  rectF.top - getFontHeight(axisTextPaint) / 2, axisTextPaint);
            }
            canvas.drawText(ycColumnBean.getLabel(), rectF.centerX() - getFontWidth(axisTextPaint, ycColumnBean.getLabel()) / 2, rectF.bottom + getFontHeight(axisTextPaint), axisTextPaint);
        }

    }

    /**
     * Takes effect on the next touch and draw; no redraw is requested.
     */
    public void setSelectedMode(boolean isSelectedMode){
        this.isSelectedMode=isSelectedMode;
    }

    /**
     * The listener is not called.
     */
    public void setSelectedIndex(int index){
        selectedIndex=index;
        invalidate();
    }
    public void setAverage(boolean isAverage){
        this.isAverage=isAverage;
    }
    /**
     * Takes dp and converts it to pixels; shows on the next draw.
     */
    public void setColumnWidth(int dp){
        columnWidth=QMUIDisplayHelper.dp2px(getContext(),dp);
    }
    public void setOnColumnSelectedListener(OnColumnSelectedListener onColumnSelectedListener){
        this.onColumnSelectedListener=onColumnSelectedListener;
    }
    /**
     * Stops once columnAnimationHeight reaches the chart height minus the text height and 21 dp.
     * With height 400, a 30 px text height and 21 dp = 63 px, the limit is 307, so the step from
     * 300 to 320 is the last.
     */
    @Override
    public void run() {
        if (columnAnimationHeight>=height-getFontHeight(axisTextPaint)-QMUIDisplayHelper.dp2px(getContext(),21)){
            isAnimationFinished=true;
            return;
        }
        columnAnimationHeight+=20;
        invalidate();

    }


    public void setShowValue(boolean showValue) {
        isShowValue = showValue;

    }

    /**
     * A bar's touch slot paired with its bean; value holds a copy of the bean's total, set while
     * drawing.
     */
    class ColumnView {
        private RectF rectF;
        private YCColumnBean ycColumnBean;

        public ColumnView(RectF rectF, YCColumnBean ycColumnBean){
            this.rectF=rectF;
            this.ycColumnBean=ycColumnBean;
        }
        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        public YCColumnBean getYcColumnBean() {
            return ycColumnBean;
        }

        public void setYcColumnBean(YCColumnBean ycColumnBean) {
            this.ycColumnBean = ycColumnBean;
        }

        private float value;
        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Called with the bar index and bean when a new list is set and when a tap selects a bar.
     */
    public interface OnColumnSelectedListener {
        void onSelected(int index, YCColumnBean ycColumnBean);
    }
    //获取文字宽度
    private float getFontWidth(Paint paint, String content) {
        // Returns 0 for a null paint or empty text, so an empty label adds no offset.
        if (paint == null || TextUtils.isEmpty(content)) {
            return 0;
        }
        return paint.measureText(content);
    }

    //获取文字高度
    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        // Ascent is negative in Android font metrics, so descent minus ascent is the full text
        // height.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
