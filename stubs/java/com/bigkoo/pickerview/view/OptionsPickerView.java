/* Stand-in for Android-PickerView's OptionsPickerView: one wheel of options, or two where the second
 * wheel's list follows the first wheel's choice; confirm reports the picked indexes to the
 * OnOptionsSelectListener. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1, wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = newWheel();
        fill(wheel1, options1Items, options.option1);
        addWheel(row, wheel1, options.label1);
        if (options2Items != null) {
            wheel2 = newWheel();
            fill(wheel2, second(wheel1.getValue()), options.option2);
            addWheel(row, wheel2, options.label2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, second(newVal), wheel2.getValue());
                }
            });
        }
    }

    private List<T> second(int index1) {
        return options2Items != null && index1 < options2Items.size() ? options2Items.get(index1) : null;
    }

    /** Shows the items on the wheel and selects the given index (kept within the list). */
    private static <E> void fill(NumberPicker wheel, List<E> items, int select) {
        int n = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(n, 1)];
        shown[0] = "";
        for (int i = 0; i < n; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(select, shown.length - 1)));
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
