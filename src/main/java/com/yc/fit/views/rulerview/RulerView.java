/*
 * Draws a horizontal ruler whose centre mark is the current value, and lets the user drag it
 * sideways to change that value. Touch events go to a RulerViewScroller, which reports back
 * through scrollingListener. doScroll adds each delta to scrollingOffset and turns each whole tick
 * spacing into a one-step change of mCurrentValue, and onDraw then paints the ticks shifted by the
 * leftover offset. mCurrentValue is kept in ruler steps (the shown value divided by mScaleBase),
 * while mMinValue, mMaxValue and the labels are in shown units.
 */
package com.yc.fit.views.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;

public class RulerView extends View {
    /**
     * Only step values divisible by 5 get a tick, and those divisible by 10 get a long tick with a
     * label; other steps are left blank.
     */
    public static final int MOD_TYPE_SCALE = 5;
    /**
     * Stored steps are multiplied back by this base for labels and reported values, so with base 2
     * a stored 65 reads as 130.
     */
    public          int     mScaleBase     = 1;//刻度基数，比如公斤更改为斤的时候，刻度要乘以2

    /**
     * doScroll passes old and new values to onChanged as Strings, so a typed listener should use
     * String for T.
     */
    public interface OnRulerViewScrollListener<T> {
        void onChanged(RulerView rulerView, T oldVal, T newVal);

        void onScrollingStarted(RulerView rulerView);

        void onScrollingFinished(RulerView rulerView);
    }


    private OnRulerViewScrollListener onWheelListener;               ///回调
    public  int                       mMinValue;                     //总刻度上最小值
    public  int                       mMaxValue;                     //总刻度上最大值
    public  int                       mCurrentValue;                 //总刻度上当前值
    public  boolean                   isShowScaleValue;              //是否显示最大刻度值
    public  int                       mMaxScaleColor;                //最大刻度颜色
    public  int                       mMidScaleColor;                //中刻度颜色
    public  int                       mMinScaleColor;                //最小刻度颜色
    public  int                       mScaleValueColor;              //刻度值颜色
    public  float                     mMaxScaleWidth;                //最大刻度宽
    public  float                     mMidScaleWidth;                //中刻度宽
    public  float                     mMinScaleWidth;                //最小刻度宽
    public  float                     mScaleValueSize;               //刻度值尺寸
    public  float                     mMaxScaleHeightRatio;          //最大刻度高度占view高度比例
    public  float                     mMidScaleHeightRatio;          //中刻度高度占view高度比例
    public  float                     mMinScaleHeightRatio;          //最小刻度高度占view高度比例
    public  boolean                   isScaleGradient;               //刻度是否需要渐变
    private float                     mDownFocusX;                   // 第一次按下 手指的X位置
    private float                     mDownFocusY;                   // 第一次按下 手指的Y位置
    private RulerViewScroller         scroller;                      //滑动辅助类
    private Paint                     mMiddleImgPaint;               //中间图片画笔
    private TextPaint                 mScaleValuePaint;              //刻度值画笔（底部）
    private Paint                     mScalePaint;                   //刻度画笔
    private int                       mMaxScaleHeight;               //最大刻度高度
    private int                       mMidScaleHeight;               //中刻度高度
    private int                       mMinScaleHeight;               //最小刻度高度
    private int                       mScaleSpace;                    //刻度之间的间隔
    private float                     mTpDesiredWidth;               //刻度值宽度
    private boolean                   isDisallowIntercept;           //触摸的时候被禁止
    private boolean                   isScrollingPerformed;          //是否在滚动
    /**
     * Pixels the ruler is dragged past the current tick; after each doScroll its magnitude is
     * below mScaleSpace, and finishing or rolling back resets it to 0.
     */
    private int                       scrollingOffset;               //滑动的偏移量

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their position in the R.styleable.RulerView array, so these
        // indices must follow the order declared there.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        mMaxScaleColor = a.getColor(3, Color.BLACK);
        mMidScaleColor = a.getColor(7, Color.BLACK);
        mMinScaleColor = a.getColor(11, Color.BLACK);
        mMaxScaleColor = a.getColor(3, Color.BLACK);
        mScaleValueColor = a.getColor(17, Color.BLACK);
        mMaxScaleWidth = a.getDimensionPixelSize(5, 15);
        mMidScaleWidth = a.getDimensionPixelSize(9, 12);
        mMinScaleWidth = a.getDimensionPixelSize(13, 10);
        mScaleValueSize = a.getDimensionPixelSize(18, 12);
        mScaleSpace = a.getDimensionPixelSize(16, 10);
        mMaxScaleHeightRatio = a.getFloat(4, 0.3f);
        mMidScaleHeightRatio = a.getFloat(8, 0.2f);
        mMinScaleHeightRatio = a.getFloat(12, 0.1f);
        isShowScaleValue = a.getBoolean(2, true);
        isScaleGradient = a.getBoolean(1, true);
        mMaxValue = a.getInteger(6, 100);
        mMinValue = a.getInteger(14, 0);
        mScaleBase = a.getInteger(15, 1);
        mCurrentValue = a.getInteger(0, 0);
        // Runs after min, max and base are read because the clamp and the division by mScaleBase
        // depend on them.
        setCurrentValue(mCurrentValue);
        a.recycle();
        //刻度画笔
        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setStyle(Paint.Style.STROKE);
        mScalePaint.setAntiAlias(true);
        //刻度值画笔
        mScaleValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mScaleValuePaint.setColor(mScaleValueColor);
        mScaleValuePaint.setTextSize(mScaleValueSize);
        mScaleValuePaint.setTextAlign(Paint.Align.CENTER);
        mScaleValuePaint.setStrokeCap(Paint.Cap.ROUND);
        mTpDesiredWidth = Layout.getDesiredWidth("0", mScaleValuePaint);
        //中心图画笔
        mMiddleImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleImgPaint.setStyle(Paint.Style.STROKE);
        mMiddleImgPaint.setAntiAlias(true);
        //滑动监听
        scroller = new RulerViewScroller(context, scrollingListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidthSize(widthMeasureSpec);
        int heightSize = measureHeightSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    //测量高度
    private int measureHeightSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            //默认高度为两倍刻度值文字大小加上下内边距
            result = (int) ((mScaleValuePaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom());
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    //测量宽度
    private int measureWidthSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 取决于父容器的期望值
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 默认宽度
            result = 400;
            if (specMode == MeasureSpec.AT_MOST) {
                // 取默认宽度与父容器限制之间的最小值
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 大小变化回调，按比例计算各刻度高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous tick heights.
        if (w == 0 || h == 0) {
            return;
        }
        int heightWithOutPadding = h - getPaddingTop() - getPaddingBottom();
        // With default ratios and 100 px of inner height, the long, mid and short heights are 30,
        // 20 and 10 px.
        mMaxScaleHeight = (int) (heightWithOutPadding * mMaxScaleHeightRatio);
        mMidScaleHeight = (int) (heightWithOutPadding * mMidScaleHeightRatio);
        mMinScaleHeight = (int) (heightWithOutPadding * mMinScaleHeightRatio);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int itemsWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        drawScaleLine(canvas, itemsWidth, height);

    }


    private void drawScaleLine(Canvas canvas, int itemsWidth, int height) {
        //两边视图可显示的刻度数（左右共用）
        int visitableScaleCount = (int) Math.ceil(itemsWidth / 2.0f / mScaleSpace) + 2;
        drawScaleLine(canvas, visitableScaleCount, scrollingOffset, mCurrentValue, itemsWidth, height);
    }

    private void drawScaleLine(Canvas canvas, int maxCount, int scrollingOffset, int currentValue, int itemsWidth, int height) {
        int baseLine = height / 2 - getPaddingBottom();

        for (int i = 0; i < maxCount; i++) {
            // Tick i sits i spacings right or left of centre, shifted by the drag offset; with a
            // 400 px width, spacing 10, offset 4 and i 3, x1 is 234 and x2 is 174.
            float x1 = itemsWidth / 2.0f + mScaleSpace * i + scrollingOffset;//右侧刻度位置
            float x2 = itemsWidth / 2.0f - mScaleSpace * i + scrollingOffset;//左侧刻度位置
            int currentScaleValue1 = currentValue + i;
            int currentScaleValue2 = currentValue - i;
            //右半部分刻度
            if (x1 <= itemsWidth && currentScaleValue1 >= mMinValue / mScaleBase && currentScaleValue1 <= mMaxValue / mScaleBase) {
                drawScaleLine(canvas, currentScaleValue1, x1, baseLine, maxCount, i);
            }
            // Each segment runs from this tick to the next one, so it starts only below the
            // maximum; joined up, the segments form a bar over the tops of the ticks from min to
            // max.
            if (currentScaleValue1 < mMaxValue / mScaleBase && currentScaleValue1 >= mMinValue / mScaleBase) {
                drawTopLine(canvas, x1 - mMaxScaleWidth / 2, baseLine - mMaxScaleHeight / 2, x1 + mScaleSpace + mMaxScaleWidth / 2, baseLine - mMaxScaleHeight / 2);
            }
            //左半部分刻度
            if (x2 > getPaddingLeft() && currentScaleValue2 >= mMinValue / mScaleBase && currentScaleValue2 <= mMaxValue / mScaleBase) {
                drawScaleLine(canvas, currentScaleValue2, x2, baseLine, maxCount, i);
            }
            if (currentScaleValue2 >= mMinValue / mScaleBase && currentScaleValue2 < mMaxValue / mScaleBase) {
                drawTopLine(canvas, x2 - mMaxScaleWidth / 2, baseLine - mMaxScaleHeight / 2, x2 + mScaleSpace + mMaxScaleWidth / 2, baseLine - mMaxScaleHeight / 2);
            }
        }
    }

    //绘制线段，主要用于绘制顶部短线，用于界限提示
    private void drawTopLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        mScalePaint.setColor(mMaxScaleColor);
        mScalePaint.setStrokeWidth(mMaxScaleWidth);
        canvas.drawLine(startX, startY, stopX, stopY, mScalePaint);
    }

    //刻度绘制
    public void drawScaleLine(Canvas canvas, int currentScaleValue, float startX, int baseLine, int maxCount, int i) {
        // Long and mid ticks both start at the same top, baseLine minus half the long height, so
        // they meet the top bar.
        if (currentScaleValue % MOD_TYPE_SCALE == 0) {//满足条件的刻度
            if (currentScaleValue % (MOD_TYPE_SCALE + MOD_TYPE_SCALE) == 0) {//整10刻度
                // The long tick reaches a quarter of the long height below baseLine; with a 30 px
                // height and baseLine 50 it runs from 35 to 57.
                drawScaleLine(canvas, mMaxScaleWidth, mMaxScaleColor, startX, baseLine - mMaxScaleHeight / 2, startX, baseLine + mMaxScaleHeight / 4);
                if (isShowScaleValue) {
                    mScaleValuePaint.setAlpha(getAlpha(maxCount, i));
                    // The label sits 5 dp below half the long height, and its text is the step
                    // times mScaleBase.
                    canvas.drawText(String.valueOf(currentScaleValue * mScaleBase), startX, baseLine + mMaxScaleHeight / 2 + QMUIDisplayHelper.dp2px(getContext(), 5), mScaleValuePaint);
                }
            } else {
                // Mid ticks use the long height for their top but stop at baseLine.
                drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, startX, baseLine - mMaxScaleHeight / 2, startX, baseLine);
            }
        }

    }

    private void drawScaleLine(Canvas canvas, float mMaxScaleWidth, int mMaxScaleColor, float startX, float startY, float stopX, float helfYShort) {
        mScalePaint.setStrokeWidth(mMaxScaleWidth);
        mScalePaint.setColor(mMaxScaleColor);
        canvas.drawLine(startX, startY, stopX, helfYShort, mScalePaint);
    }

    private int getAlpha(int baseUnit, int i) {
        // Fades labels with distance from the centre: with 22 ticks, 255 / 22 is 11, so i 0 gives
        // 242 and i 10 gives 132; without the gradient every label uses 122.
        return isScaleGradient ? (255 / baseUnit) * (baseUnit - i) : 122;
    }

    private int getColor(int maxCount, int i) {
        return i == maxCount / 2 ? Color.parseColor("#01DEB3") : mMaxScaleColor;
    }

    /**
     * 设置最小值，赋值有效性校验
     *
     * @param minValue 最小值
     */
    public void setMinValue(int minValue) {
        // Values that come below one step after dividing by the base become 0; with base 2, a
        // minimum of 1 becomes 0.
        mMinValue = minValue / mScaleBase < 1 ? 0 : minValue;
        setCurrentValue(mCurrentValue);
        invalidate();
    }

    /**
     * 设置最大值，赋值有效性校验
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(int maxValue) {
        // Non-positive maxima are ignored, but the view is still redrawn.
        if (maxValue > 0) {
            mMaxValue = maxValue;
            setCurrentValue(mCurrentValue);
        }
        invalidate();
    }

    //设置刻度尺间隔
    public void setScaleSpace(int scaleSpace) {
        // Nothing is redrawn here; the new spacing shows on the next draw.
        mScaleSpace = scaleSpace;
    }

    /**
     * 设置基数
     *
     * @param base 比如单位是KG，设置成斤时 base为2
     */
    public void setScaleBase(int base) {
        // mCurrentValue is left as it is, so the new base affects the labels and values computed
        // after this call.
        this.mScaleBase = base;
    }

    public int getCurrentValue() {
        // Converts stored steps back to shown units and clamps them to 0..mMaxValue; with base 2
        // and a stored 65 this returns 130.
        return Math.min(Math.max(0, mCurrentValue * mScaleBase), mMaxValue);
    }

    /**
     * 设置当前值，边界值校验
     *
     * @param currentValue 新的当前值
     */
    public void setCurrentValue(int currentValue) {
        // Clamps to 0, then to mMinValue, then to mMaxValue, and stores the result divided by the
        // base; with base 2, min 0 and max 300, an input of 131 stores 65 and an input of 400
        // stores 150.
        currentValue = currentValue < 0 ? 0 : currentValue;
        currentValue = currentValue > mMinValue ? currentValue : mMinValue;
        currentValue = currentValue < mMaxValue ? currentValue : mMaxValue;
        mCurrentValue = currentValue / mScaleBase;
        invalidate();
    }


    RulerViewScroller.ScrollingListener scrollingListener = new RulerViewScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            // Marks a drag as running, so onFinished reports the end only once per start.
            isScrollingPerformed = true;
            if (onWheelListener != null) {
                onWheelListener.onScrollingStarted(RulerView.this);
            }
        }

        @Override
        public void onScroll(int delta) {
            doScroll(delta);
        }

        @Override
        public void onFinished() {
            // While a roll-back is running the finish is not reported; it is reported when the
            // roll-back's own scroll ends inside the range.
            if (outOfRange()) {
                return;
            }
            if (isScrollingPerformed) {
                if (onWheelListener != null) {
                    onWheelListener.onScrollingFinished(RulerView.this);
                }
                isScrollingPerformed = false;
            }

            // The value already absorbed the whole spacings, so the leftover offset is dropped to
            // draw the current tick at the centre.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            if (outOfRange()) {
                return;
            }
            //使偏移量对齐到最近的刻度
            if (Math.abs(scrollingOffset) > 1) {
                if (scrollingOffset < -mScaleSpace / 2) {
                    scroller.scroll(mScaleSpace + scrollingOffset, 0);
                } else if (scrollingOffset > mScaleSpace / 2) {
                    scroller.scroll(scrollingOffset - mScaleSpace, 0);
                } else {
                    scroller.scroll(scrollingOffset, 0);
                }
            }
        }
    };

    /**
     * 检测当前值是否超出范围，超出时回滚到边界
     *
     * @return true 超出范围并已开始回滚
     */
    private boolean outOfRange() {
        int change = 0;
        if (mCurrentValue < mMinValue / mScaleBase) {
            // Below the range the change is negative; with min 0, a stored value of -3 and spacing
            // 10 it is -30, so 30 px is passed to the scroller with a time of 100.
            change = (mCurrentValue - mMinValue / mScaleBase) * mScaleSpace;
        } else if (mCurrentValue > mMaxValue / mScaleBase) {
            change = (mCurrentValue - mMaxValue / mScaleBase) * mScaleSpace;
        }
        if (change != 0) {
            // Returning true makes onFinished and onJustify skip their own work until the
            // roll-back scroll ends.
            scrollingOffset = 0;
            scroller.scroll(-change, 100);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 滚动时间片
     *
     * @param delta 本次滚动距离
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        // Integer division truncates toward zero; with spacing 10, an offset of 3 plus a delta of
        // 25 gives 28, so the value drops by 2 and 8 px remain.
        int count = scrollingOffset / mScaleSpace;
        if (count != 0) {
            // Reported values are clamped to min and max in shown units, while mCurrentValue
            // itself may step past either bound until outOfRange rolls it back.
            int oldValue = Math.min(Math.max(mMinValue, mCurrentValue * mScaleBase), mMaxValue);
            mCurrentValue -= count;
            scrollingOffset -= count * mScaleSpace;
            if (onWheelListener != null) {
                int newValue = Math.min(Math.max(mMinValue, mCurrentValue * mScaleBase), mMaxValue);
                // The values are turned into Strings before being handed to the listener.
                onWheelListener.onChanged(this, "" + oldValue, "" + newValue);
            }
        }
        invalidate();
    }

    /**
     * 触摸事件处理
     *
     * @param event MotionEvent
     * @return 滑动辅助类的处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled ruler still consumes touches so they do not fall through to views below
            // it.
            return true;
        }
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isDisallowIntercept = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mDownFocusX = event.getX();
                mDownFocusY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move is more horizontal than vertical, the parent is asked to stop
                // intercepting, and the flag makes this happen once per gesture.
                if (!isDisallowIntercept && Math.abs(event.getY() - mDownFocusY) < Math.abs(event.getX() - mDownFocusX)) {
                    isDisallowIntercept = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Move events always reach the scroller, whether or not the parent was blocked.
                return scroller.onTouchEvent(event);
        }
        // Down, up and cancel also go to the scroller after the interception state is updated.
        return scroller.onTouchEvent(event);
    }

    public void setScrollingListener(OnRulerViewScrollListener listener) {
        onWheelListener = listener;
    }

}
