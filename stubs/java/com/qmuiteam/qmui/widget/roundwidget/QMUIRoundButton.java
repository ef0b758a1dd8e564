/* Stand-in for QMUI 1.x QMUIRoundButton: a Button whose solid background colour (android:background
 * as a colour) is drawn as a rounded shape with fully round ends. */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    private GradientDrawable roundBg;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            roundBg = new GradientDrawable();
            roundBg.setColor(((ColorDrawable) bg).getColor());
            setBackground(roundBg);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundBg != null) {
            roundBg.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
