/*
 * Draws a filled circle with optional centred text as a custom view. Every constructor runs init,
 * which builds two anti-aliased paints: the circle paint takes the primary colour resource, and
 * the text paint is white with a size of 12 sp. onDraw first works out the padded content size,
 * then paints the circle and then the text, so the text lies on top. The setters only store their
 * values and do not call invalidate, so a change shows on the next redraw that something else
 * triggers.
 */
package com.yc.fit.views.circleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;

public class CircleButton extends View {

    private Paint circlePaint;
    private Paint textPaint;
    private int circleColor;
    private int textColor;
    private int textSize;
    //文字
    private String text;

    /**
     * Content size inside the padding. It is recomputed on every onDraw and used only to centre
     * the text.
     */
    private int width;
    private int height;

    public CircleButton(Context context) {
        super(context);
        init();
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initCirclePaint();
        initTextPaint();
    }

    /**
     * 初始化圆圈画笔
     */
    private void initCirclePaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);         //设置抗锯齿
        circleColor = getResources().getColor(R.color.colorPrimary); //设置初始颜色 背景颜色
        circlePaint.setColor(circleColor);      //设置颜色
    }

    /**
     * 初始化文字画笔
     */
    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);           //设置抗锯齿
        textColor = Color.WHITE;                //初始化文字颜色
        // Stored in sp and converted to pixels with sp2px each time the view draws.
        textSize = 12;
        textPaint.setColor(textColor);          //设置文字颜色
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These must be set before drawText runs, because the text position is computed from them.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        drawCircle(canvas);
        drawText(canvas);
        super.onDraw(canvas);
    }

    /**
     * 绘制圆
     */
    private void drawCircle(Canvas canvas) {
        circlePaint.setColor(circleColor);
        // The circle is centred on the full view bounds, and its radius is half the width; padding
        // and height are ignored. For a 200x100 view the centre is (100,50) and the radius is 100,
        // so the circle is cut off at the top and bottom.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        //设置文字
        textPaint.setColor(textColor);
        // The size is applied on every draw so that a value from setTextSize takes effect.
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(),textSize));
        //drawText 文字开始的位置是文字轮廓的左下角
        if (text == null) {
            // With no text set, only the circle is drawn.
            return;
        }
        // x is the left padding plus half the content width minus half the text width. The
        // baseline is the vertical centre plus a quarter of the text size, which lowers the glyphs
        // toward the middle. For example, with a 100px content height, no top padding and a 36px
        // text size, the baseline is at 59.
        canvas.drawText(text, getPaddingLeft() + width / 2 - getTextViewLength(textPaint, text) / 2, getPaddingTop() + height / 2 + textPaint.getTextSize() / 4 * 1, textPaint);

    }

    /**
     * 测量文字内容长度
     */
    private float getTextViewLength(Paint textPaint, String text) {
        // An empty or null string measures as 0, so measureText is never called with it.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return textPaint.measureText(text);
    }

    /**
     * 设置 背景颜色
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * 设置 文字颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置 文字的大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置 文字的内容
     */
    public void setText(String text) {
        this.text = text;
    }

}
