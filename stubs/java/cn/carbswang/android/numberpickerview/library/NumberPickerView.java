/* Stand-in for Carbs0126's NumberPickerView: a wheel of strings on Android's NumberPicker. Changing
 * the shown strings refits the wheel's range to them (keeping the value within it), and the
 * value-change listener gets this view with the old and new index when the user turns the wheel. */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        setDisplayedValues(displayedValues, true);
    }

    /** Shows the strings; the range becomes min .. min + count - 1 (when fitRange or when the old
     * range is too long for them) and the value is kept within it. */
    public void setDisplayedValues(String[] displayedValues, boolean fitRange) {
        if (displayedValues == null || displayedValues.length == 0) {
            super.setDisplayedValues(null);
            return;
        }
        int min = getMinValue();
        int max = min + displayedValues.length - 1;
        if (fitRange || getMaxValue() > max) {
            super.setDisplayedValues(null);
            super.setMaxValue(max);
        }
        super.setDisplayedValues(displayedValues);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
