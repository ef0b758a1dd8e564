/* Stand-in for Android-PickerView's TimePickerView: wheels for the date / time fields chosen with
 * setType (year, month, day, hour, minute, second), kept within the range set on the builder; the
 * day wheel follows the month's length. Confirm reports the picked date to the
 * OnTimeSelectListener; fields without a wheel keep the value of the date the picker started at. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar start;
    private final Calendar end;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : of(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : of(2100, 11, 31, 23, 59, 59);
        date = clamp(date);
    }

    public void setDate(Calendar date) {
        this.date = clamp((Calendar) date.clone());
    }

    @Override
    protected void addWheels(LinearLayout row) {
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                refreshWheels();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = newWheel();
                wheels[i].setOnValueChangedListener(onChange);
                addWheel(row, wheels[i], options.timeLabels[i]);
            }
        }
        refreshWheels();
    }

    /** Takes the wheels' values into the date, kept within the range. */
    private void readWheels() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = clamp(c);
    }

    /** Sets each wheel's range (years of the range; months and days allowed in the chosen year
     * and month) and shows the date. */
    private void refreshWheels() {
        int year = date.get(Calendar.YEAR), month = date.get(Calendar.MONTH);
        boolean startYear = year == start.get(Calendar.YEAR), endYear = year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        int[][] ranges = {
                {start.get(Calendar.YEAR), end.get(Calendar.YEAR)},
                {startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12},
                {startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                        endMonth ? end.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker w = wheels[i];
            if (w == null) continue;
            w.setMinValue(ranges[i][0]);
            w.setMaxValue(ranges[i][1]);
            w.setValue(i == 1 ? date.get(FIELDS[i]) + 1 : date.get(FIELDS[i]));
        }
    }

    @Override
    protected void onSubmit(View v) {
        readWheels();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    private static Calendar of(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, min, s);
        return c;
    }
}
