/*
 * Builds the app's styled option and date pickers from the pickerview library, together with the
 * string lists that fill their wheels. Each factory gets a builder from one of two base methods.
 * These apply shared styling: ok and cancel text, white buttons and title, and the primary colour
 * for the centre text and title bar. The factory then sets the title, labels and starting index,
 * builds the view and loads its data. Listeners receive indexes, so callers map them back into the
 * same lists; for example, temperature index 0 is -40. The helpers that read strings through
 * MainApplication need the application instance to exist.
 */
package com.yc.fit.views.pickerView;

import android.content.Context;
import android.content.res.Resources;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.bleModule.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PickerBuilderUtils {

    /**
     * selectPos indexes getTemperatureValues, so the degree value is selectPos-40; 0 degrees is
     * index 40.
     */
    public static OptionsPickerView getTemperaturePickerView(Context context, String title, int selectPos, OnOptionsSelectListener listener) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setTitleText(title);
        mOptionsPickerBuilder.setLabels("℃", "", "");
        mOptionsPickerBuilder.setSelectOptions(selectPos);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        mOptionsPickerView.setPicker(getTemperatureValues());
        return mOptionsPickerView;
    }

    /**
     * The wheel offers 30, 60, 90 and 120, so selectPos 2 selects "90".
     */
    public static OptionsPickerView getSedentaryTimePickerView(Context context, OnOptionsSelectListener listener, String title, String unit, int selectPos) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setLabels(unit, "", "");
        mOptionsPickerBuilder.setTitleText(title);
        mOptionsPickerBuilder.setSelectOptions(selectPos);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        mOptionsPickerView.setPicker(getSedentaryDataArrayList());
        return mOptionsPickerView;
    }

    /**
     * The wheel has two entries from getTimePosition, at indexes 0 and 1.
     */
    public static OptionsPickerView getTimePositionPickerView(Context context, OnOptionsSelectListener listener, String title, String unit, int selectPos) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setLabels(unit, "", "");
        mOptionsPickerBuilder.setTitleText(title);
        mOptionsPickerBuilder.setSelectOptions(selectPos);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        mOptionsPickerView.setPicker(getTimePosition());
        return mOptionsPickerView;
    }

    /**
     * The wheel has five entries from getTopAndBottom, at indexes 0 to 4.
     */
    public static OptionsPickerView getTimeTopBottomContentPickerView(Context context, OnOptionsSelectListener listener, String title, String unit, int selectPos) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setLabels(unit, "", "");
        mOptionsPickerBuilder.setTitleText(title);
        mOptionsPickerBuilder.setSelectOptions(selectPos);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        mOptionsPickerView.setPicker(getTopAndBottom());
        return mOptionsPickerView;
    }



    /**
     * 获取生日选择器，选择范围是当天之前
     *
     * @param context  上下文
     * @param listener 选择监听器
     * @return 选择器View
     */
    public static TimePickerView getBirtydayPickerView(Context context, OnTimeSelectListener listener, Calendar setDate) {
        TimePickerBuilder mTimePickerBuilder;
        mTimePickerBuilder = getBaseTimePickerBuilder(context, listener);
        // The flags show year, month and day and hide hour, minute and second. The range end is
        // the current moment.
        mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        mTimePickerBuilder.setLabel("", "", "", "", "", "");
        mTimePickerBuilder.setRangDate(null, Calendar.getInstance());

        TimePickerView mTimePickerView = mTimePickerBuilder.build();
        // The date is applied only when one is passed in; otherwise the picker keeps the library's
        // default.
        if (setDate != null)
            mTimePickerView.setDate(setDate);
        return mTimePickerView;
    }


    /**
     * 获取日期选择器，选择范围是当天之前。
     *
     * @param context  上下文
     * @param listener 选择监听器
     * @return 选择器View
     */
    public static TimePickerView getDatePickerView(Context context, OnTimeSelectListener listener, String titlt,Calendar setDate) {
        TimePickerBuilder mTimePickerBuilder;
        mTimePickerBuilder = getBaseTimePickerBuilder(context, listener);
        // Same setup as the birthday picker, except that the title is set on the built view
        // instead of the builder.
        mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        mTimePickerBuilder.setLabel("", "", "", "", "", "");
        mTimePickerBuilder.setRangDate(null, Calendar.getInstance());

        TimePickerView mTimePickerView = mTimePickerBuilder.build();
        mTimePickerView.setTitleText(titlt);
        if (setDate != null)
            mTimePickerView.setDate(setDate);
        return mTimePickerView;
    }

    /**
     * Shared styling for every date picker; it mirrors getBaseOptionPickerBuilder setting for
     * setting.
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener);
        timePickerBuilder.setSubmitText(context.getString(R.string.ok));
        timePickerBuilder.setCancelText(context.getString(R.string.cancel));
        timePickerBuilder.setSubmitColor(0xFFFFFFFF);
        timePickerBuilder.setCancelColor(0xFFFFFFFF);
        timePickerBuilder.setTextColorCenter(context.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setSubCalSize(16);
        timePickerBuilder.setTitleColor(0xFFFFFFFF);
        timePickerBuilder.setTitleBgColor(context.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setTitleSize(16);
        timePickerBuilder.setBgColor(0xFFFFFFFF);
        timePickerBuilder.isCenterLabel(true);
        return timePickerBuilder;
    }

    /**
     * This is a linked two-wheel picker. The index equals the value, so hourPos 7 and minPos 30
     * show 07:30.
     */
    public static OptionsPickerView getOptionTimePickerView(Context context, OnOptionsSelectListener listener, String title, int hourPos, int minPos) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setTitleText(title);
        mOptionsPickerBuilder.setSelectOptions(hourPos, minPos);
        mOptionsPickerBuilder.setLabels(context.getResources().getString(R.string.time_hour), context.getResources().getString(R.string.time_minute), null);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        // Each hour index has its own minute list, in the nested shape that the linked setPicker
        // overload takes.
        mOptionsPickerView.setPicker(getTimeDataArrayList(), getTimeDataArrayListOpt2());
        return mOptionsPickerView;
    }

    /**
     * items is a raw list shown as given. The unit label is set only for a non-null, non-empty
     * unit.
     */
    public static OptionsPickerView getDefaultPickerView(Context context, OnOptionsSelectListener listener, String title, String unit, int selectPos, List items) {
        OptionsPickerBuilder mOptionsPickerBuilder;
        mOptionsPickerBuilder = getBaseOptionPickerBuilder(context, listener);
        mOptionsPickerBuilder.setTitleText(title);
        if (unit != null && !unit.isEmpty())
            mOptionsPickerBuilder.setLabels(unit, "", "");
        mOptionsPickerBuilder.setSelectOptions(selectPos);
        OptionsPickerView mOptionsPickerView = mOptionsPickerBuilder.build();
        mOptionsPickerView.setPicker(items);
        return mOptionsPickerView;
    }

    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context context, OnOptionsSelectListener listener) {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, listener);
        optionsPickerBuilder.setSubmitText(context.getString(R.string.ok));
        optionsPickerBuilder.setCancelText(context.getString(R.string.cancel));
        optionsPickerBuilder.setSubmitColor(0xFFFFFFFF);
        optionsPickerBuilder.setCancelColor(0xFFFFFFFF);
        optionsPickerBuilder.setTextColorCenter(context.getResources().getColor(R.color.colorPrimary));
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setTitleColor(0xFFFFFFFF);
        optionsPickerBuilder.setTitleBgColor(context.getResources().getColor(R.color.colorPrimary));
        optionsPickerBuilder.setTitleSize(16);
        optionsPickerBuilder.setBgColor(0xFFFFFFFF);
        optionsPickerBuilder.isCenterLabel(true);
        return optionsPickerBuilder;
    }


    /**
     * 获取摄氏度的数组
     */
    public static List<String> getTemperatureValues() {
        List<String> values = new ArrayList<>();
        // 91 entries, from -40 to 50.
        for (int i = -40; i <= 50; i++) {
            values.add(String.format(Locale.US, "%d", i));
        }
        return values;
    }

    /**
     * select sex
     */
    public static ArrayList<String> getSexDataArrayList(Context mContext) {
        // Index 0 is sex_g and index 1 is sex_m.
        ArrayList<String> sexDataArrayList = new ArrayList<String>();
        sexDataArrayList.add(mContext.getResources().getString(R.string.sex_g));
        sexDataArrayList.add(mContext.getResources().getString(R.string.sex_m));
        return sexDataArrayList;
    }

    public static ArrayList<String> getTimeFormatDataArrayList(Context mContext) {
        // Index 0 is the 12-hour format and index 1 is the 24-hour format.
        ArrayList<String> timeFormatDataArrayList = new ArrayList<String>();
        timeFormatDataArrayList.add(mContext.getResources().getString(R.string.time_format_12));
        timeFormatDataArrayList.add(mContext.getResources().getString(R.string.time_format_24));
        return timeFormatDataArrayList;
    }


    /**
     * Height
     */
    public static ArrayList<String> getHeightArrayList() {
        ArrayList<String> heightArrayList = new ArrayList<String>();
        // 201 entries, where the value in cm is index+100.
        for (int i = 100; i <= 300; i++) {
            heightArrayList.add(String.format(Locale.US, "%d", i));
        }
        return heightArrayList;
    }

    /**
     * Keeps the same 201 positions as getHeightArrayList. Imperial entries turn each cm value into
     * feet with two decimals, so an index means the same height in either unit.
     */
    public static ArrayList<String> getHeightArrayListWithUnit(boolean isMetricSystem) {
        ArrayList<String> heightArrayList = new ArrayList<String>();
        Resources res = MainApplication.getMainApplication().getResources();
        for (int i = 100; i <= 300; i++) {
            if (isMetricSystem) {
                heightArrayList.add(String.format(Locale.US, "%d", i) + res.getString(R.string.userinfo_cm));
            } else {
                heightArrayList.add(String.format(Locale.US, "%.2f", UnitUtils.cm2Foot(i)) + res.getString(R.string.userinfo_foot));
            }
        }
        return heightArrayList;
    }

    /**
     * Weight
     */
    public static ArrayList<String> getWeightArrayList() {
        ArrayList<String> weightArrayList = new ArrayList<String>();
        // 271 entries, where the value in kg is index+30.
        for (int i = 30; i <= 300; i++) {
            weightArrayList.add(String.format(Locale.US, "%d", i));
        }
        return weightArrayList;
    }

    /**
     * Same 271 positions as getWeightArrayList. Imperial entries turn each kg value into pounds
     * with two decimals.
     */
    public static ArrayList<String> getWeightArrayListWithUnit(boolean isMetricSystem) {
        ArrayList<String> weightArrayList = new ArrayList<String>();
        Resources res = MainApplication.getMainApplication().getResources();
        for (int i = 30; i <= 300; i++) {

            if (isMetricSystem) {
                weightArrayList.add(String.format(Locale.US, "%d", i) + res.getString(R.string.userinfo_kg));
            } else {
                weightArrayList.add(String.format(Locale.US, "%.2f", UnitUtils.kg2Lb(i)) + res.getString(R.string.userinfo_lb));
            }
        }
        return weightArrayList;
    }


    /**
     * Step
     */
    public static ArrayList<String> getStepArrayList() {
        ArrayList<String> stepArrayList = new ArrayList<String>();
        // 171 entries, from 30 to 200.
        for (int i = 30; i <= 200; i++) {
            stepArrayList.add(String.format(Locale.US, "%d", i));
        }
        return stepArrayList;
    }

    /**
     * Same 171 positions. Metric entries are labelled in cm and imperial entries are converted to
     * feet.
     */
    public static ArrayList<String> getStepArrayListWithUnit(boolean isMetricSystem) {
        ArrayList<String> stepArrayList = new ArrayList<String>();
        Resources res = MainApplication.getMainApplication().getResources();
        for (int i = 30; i <= 200; i++) {
            if (isMetricSystem) {
                stepArrayList.add(i + res.getString(R.string.userinfo_cm));
            } else {
                stepArrayList.add(String.format(Locale.US, "%.2f", UnitUtils.cm2Foot(i)) + res.getString(R.string.userinfo_foot));
            }
        }
        return stepArrayList;
    }


    /**
     * Age
     */
    public static ArrayList<String> getAgeArrayList() {
        ArrayList<String> ageArrayList = new ArrayList<String>();
        // 98 entries, from 3 to 100.
        for (int i = 3; i <= 100; i++) {
            ageArrayList.add(String.format(Locale.US, "%d", i));
        }
        return ageArrayList;
    }

    /**
     * 小时
     */
    public static ArrayList<String> getTimeDataArrayList() {

        ArrayList<String> timeDataArrayList = new ArrayList<String>();

        // 24 zero-padded entries, "00" to "23".
        for (int i = 0; i < 24; i++) {
            timeDataArrayList.add(String.format(Locale.US, "%02d", i));

        }

        return timeDataArrayList;
    }

    /**
     * 分钟
     */
    public static List<List<String>> getTimeDataArrayListOpt2() {
        List<List<String>> mOpt2Items = new ArrayList<>();
        // 24 identical lists of 60 minutes, one per hour, so every hour offers "00" to "59".
        for (int i = 0; i < 24; i++) {
            List<String> minItems = new ArrayList<>();

            for (int j = 0; j < 60; j++) {
                minItems.add(String.format(Locale.US, "%02d", j));
            }

            mOpt2Items.add(minItems);
        }
        return mOpt2Items;
    }

    public static ArrayList<String> getSedentaryDataArrayList() {
        ArrayList<String> sedentaryDataArrayList = new ArrayList<String>();
        // i runs from 1 to 4, which gives 30, 60, 90 and 120.
        for (int i = 1; i < 5; i++) {

            sedentaryDataArrayList.add(String.format(Locale.US, "%d", i * 30));
        }
        return sedentaryDataArrayList;
    }

    public static ArrayList<String> getDrinkDataArrayList() {
        ArrayList<String> drinkDataArrayList = new ArrayList<String>();
        // Produces the same four values as getSedentaryDataArrayList: 30, 60, 90 and 120.
        for (int i = 1; i < 5; i++) {
            drinkDataArrayList.add(String.format(Locale.US, "%d", i * 30));
        }

        return drinkDataArrayList;
    }

    public static List<String> getTimePosition() {
        ArrayList<String> timePositionDataArrayList = new ArrayList<String>();
        // Strings are read through the application context because the method takes no context.
        Context mContext = MainApplication.getMainApplication();
        timePositionDataArrayList.add(mContext.getResources().getString(R.string.time_position_top));
        timePositionDataArrayList.add(mContext.getResources().getString(R.string.time_position_bottom));

        return timePositionDataArrayList;
    }

    public static List<String> getTopAndBottom() {
        ArrayList<String> topAndBottom = new ArrayList<String>();

        Context mContext = MainApplication.getMainApplication();

        // The order fixes the indexes: close 0, date 1, sleep 2, hr 3, step 4.
        topAndBottom.add(mContext.getResources().getString(R.string.device_position_close));
        topAndBottom.add(mContext.getResources().getString(R.string.device_position_date));
        topAndBottom.add(mContext.getResources().getString(R.string.device_position_sleep));
        topAndBottom.add(mContext.getResources().getString(R.string.device_position_hr));
        topAndBottom.add(mContext.getResources().getString(R.string.device_position_step));
        return topAndBottom;
    }

    public static ArrayList<String> getUnitTempDataArrayList(Context mContext) {

        ArrayList<String> unitTempDataArrayList = new ArrayList<String>();
        // Index 0 is Celsius and index 1 is Fahrenheit.
        unitTempDataArrayList.add(mContext.getResources().getString(R.string.unit_temp_c_with_name));
        unitTempDataArrayList.add(mContext.getResources().getString(R.string.unit_temp_f_with_name));
        return unitTempDataArrayList;
    }

    public static ArrayList<String> getCycleDataDataArrayList() {
        ArrayList<String> cycleDataDataArrayList = new ArrayList<String>();
        // 86 entries, where the value is index+15.
        for (int i = 15; i <= 100; i++) {

            cycleDataDataArrayList.add("" + i);
        }

        return cycleDataDataArrayList;
    }


    public static ArrayList<String> getPeriodDataDataArrayList() {
        ArrayList<String> periodDataDataArrayList = new ArrayList<String>();
        // 14 entries, where the value is index+2.
        for (int i = 2; i <= 15; i++) {
            periodDataDataArrayList.add("" + i);
        }
        return periodDataDataArrayList;
    }


}
