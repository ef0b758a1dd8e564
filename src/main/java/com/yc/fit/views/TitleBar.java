/*
 * A RelativeLayout title bar that builds its four children in code: a square left image, a centred
 * single-line title, and two right-hand views that take the same slot. Only one right view is
 * meant to show at a time: setRightImage and setRightText each make their own view visible and
 * hide the other. Both start hidden, so the bar has no right action until one of them is called.
 * All sizes are in dp, converted through the display density.
 */
package com.yc.fit.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.fit.R;

/**
 * Screen title bar: a left image (back), the title in the middle and, on the right, either an
 * image or a text, each with its own click listener. Both right views have the id R.id.rightView,
 * which AlarmClockSettingActivity binds and reads from the clicked view.
 */
public class TitleBar extends RelativeLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private ImageView rightImageView;
    private TextView rightTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is both the bar's minimum height and the side of each square image slot.
        int barHeight = dp(48);
        setMinimumHeight(barHeight);

        leftImageView = new ImageView(context);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Left image: a barHeight square with 12dp padding, leaving a 24dp icon area.
        LayoutParams leftParams = new LayoutParams(barHeight, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The horizontal margins keep the centred title clear of the left and right squares; a
        // long title is cut off with an ellipsis at the end.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(titleTextView, titleParams);

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Hidden until setRightImage is called.
        rightImageView.setVisibility(GONE);
        // Both right views share this id, so a click handler gets the same id whichever one was
        // tapped.
        rightImageView.setId(R.id.rightView);
        LayoutParams rightImageParams = new LayoutParams(barHeight, barHeight);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImageView, rightImageParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(dp(12), 0, dp(12), 0);
        // Hidden until setRightText is called.
        rightTextView.setVisibility(GONE);
        rightTextView.setId(R.id.rightView);
        // The text is as wide as its content and as tall as the bar, pinned to the right edge.
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    /** Colour of the title and of the right text. */
    public void setTitleColor(int color) {
        // The left image keeps its own colours; only the two texts change.
        titleTextView.setTextColor(color);
        rightTextView.setTextColor(color);
    }

    public void setLeftImage(int resId) {
        leftImageView.setImageResource(resId);
    }

    /** Shows the right image in place of the right text. */
    public void setRightImage(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
        rightTextView.setVisibility(GONE);
    }

    /** Shows the right text in place of the right image. */
    public void setRightText(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(VISIBLE);
        rightImageView.setVisibility(GONE);
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        // One listener goes to both right views, so it works whichever one is shown.
        rightImageView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
    }

    private int dp(int value) {
        // The cast truncates: at a density of 2.75, 12dp is 33px and 48dp is 132px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
