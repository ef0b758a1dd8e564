/* Stand-in for Android-PickerView's PickerOptions: the settings a picker builder collects and hands
 * to the picker it builds. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle = "";
    public int textColorConfirm = Color.BLACK;
    public int textColorCancel = Color.BLACK;
    public int textColorTitle = Color.BLACK;
    public int textColorCenter = Color.BLACK;
    public int bgColorTitle = Color.WHITE;
    public int bgColorWheel = Color.WHITE;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;

    // options picker
    public String label1, label2, label3;
    public int option1, option2, option3;

    // time picker: year, month, day, hour, minute, second
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] timeLabels = new String[6];
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
        // The confirm and cancel texts default to Android's own ok and cancel strings, whereas
        // Android-PickerView falls back on texts bundled in the library.
        textContentConfirm = context.getString(android.R.string.ok);
        textContentCancel = context.getString(android.R.string.cancel);
    }
}
