/*
 * A horizontal bar of three TextViews in which the middle text names the shown period. All of its
 * state is periodStart, always midnight at the start of a period of kind dateType. startOf snaps a
 * date to such a start, addPeriods steps it by whole periods, and getDateBarBean turns it into the
 * reported start and end strings. move, setDateType and initView change the period and call
 * updateText, which rewrites the label and greys out the forward arrow on the current period. Only
 * move and setDateType tell the listener.
 */
package com.yc.fit.views.datebarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Period picker of the history pages: "<  period  >". The period is a day, a week (Monday to
 * Sunday, the order the week charts label), a month or a year; the arrows step to the previous or
 * next one, never past the period holding today. Each change reports the period to the listener.
 */
public class DateBarView extends LinearLayout {

    public interface OnDateBarSelectedListener {
        void onSelected(DateBarBean dateBarBean);
    }

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#C8C8C8");

    /**
     * Locale.US keeps the reported strings in ASCII digits and one fixed format whatever the
     * device language.
     */
    private final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private TextView previousTxtView;
    private TextView dateTxtView;
    private TextView nextTxtView;

    private OnDateBarSelectedListener onDateBarSelectedListener;
    /**
     * 0 day, 1 week, 2 month, 3 year.
     */
    private int dateType = 0;
    /**
     * First day of the shown period, at 00:00:00.
     */
    private Calendar periodStart = Calendar.getInstance();

    public DateBarView(Context context) {
        super(context);
        initView();
    }

    public DateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        previousTxtView = createTextView("<");
        dateTxtView = createTextView("");
        nextTxtView = createTextView(">");
        addView(previousTxtView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dateTxtView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(nextTxtView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        previousTxtView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        nextTxtView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
        // Starts on today as a day; the listener is not told here, so the first report comes from
        // setDateType or an arrow.
        periodStart = startOf(dateType, Calendar.getInstance());
        updateText();
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(COLOR_TEXT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }

    public void setOnDateBarSelectedListener(OnDateBarSelectedListener onDateBarSelectedListener) {
        this.onDateBarSelectedListener = onDateBarSelectedListener;
    }

    /**
     * Sets the kind of period (0 day, 1 week, 2 month, 3 year) and reports the period of that kind
     * holding the date shown so far (today at first).
     */
    public void setDateType(int dateType) {
        this.dateType = dateType;
        // The new period holds the start of the old one, not today: going from a month to days
        // shows the 1st of that month, and going from a year to weeks shows the week holding
        // January 1.
        periodStart = startOf(dateType, periodStart);
        updateText();
        notifySelected();
    }

    private DateBarBean getDateBarBean() {
        Calendar end = (Calendar) periodStart.clone();
        // End is one period later minus one second: a week starting Monday 00:00:00 ends Sunday
        // 23:59:59, and a month ends on its last day at 23:59:59.
        addPeriods(end, 1);
        end.add(Calendar.SECOND, -1);
        return new DateBarBean(dateType, yyyyMMddHHmmss.format(periodStart.getTime()), yyyyMMddHHmmss.format(end.getTime()));
    }

    private void move(int count) {
        Calendar target = (Calendar) periodStart.clone();
        addPeriods(target, count);
        // Only forward steps are bounded: a step is refused if it would begin after the period
        // that holds today, so you can reach the current period but never a future one. Backward
        // steps have no limit.
        if (count > 0 && target.after(startOf(dateType, Calendar.getInstance()))) {
            return;
        }
        periodStart = target;
        updateText();
        notifySelected();
    }

    private void notifySelected() {
        if (onDateBarSelectedListener != null) {
            onDateBarSelectedListener.onSelected(getDateBarBean());
        }
    }

    private void updateText() {
        Date start = periodStart.getTime();
        String text;
        switch (dateType) {
            case 1:
                Calendar end = (Calendar) periodStart.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                // The week label shows the Monday in full and the Sunday six days later as
                // month-day only.
                text = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start) + " ~ "
                        + new SimpleDateFormat("MM-dd", Locale.US).format(end.getTime());
                break;
            case 2:
                text = new SimpleDateFormat("yyyy-MM", Locale.US).format(start);
                break;
            case 3:
                text = new SimpleDateFormat("yyyy", Locale.US).format(start);
                break;
            default:
                text = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start);
                break;
        }
        dateTxtView.setText(text);
        // On the period holding today, or after it, the forward arrow is disabled and greyed; on
        // any earlier period it is enabled again.
        boolean isLast = !periodStart.before(startOf(dateType, Calendar.getInstance()));
        nextTxtView.setEnabled(!isLast);
        nextTxtView.setTextColor(isLast ? COLOR_DISABLED : COLOR_TEXT);
    }

    private void addPeriods(Calendar calendar, int count) {
        switch (dateType) {
            case 1:
                // A week is seven days; a month or year step keeps day 1, because periodStart for
                // those kinds is always the first day.
                calendar.add(Calendar.DAY_OF_MONTH, 7 * count);
                break;
            case 2:
                calendar.add(Calendar.MONTH, count);
                break;
            case 3:
                calendar.add(Calendar.YEAR, count);
                break;
            default:
                calendar.add(Calendar.DAY_OF_MONTH, count);
                break;
        }
    }

    /**
     * Midnight of the first day of the period of the given kind that holds the date.
     */
    private static Calendar startOf(int dateType, Calendar date) {
        Calendar calendar = (Calendar) date.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (dateType) {
            case 1:
                // Monday = 0 ... Sunday = 6
                int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
                break;
            case 2:
                // For a month or a year, the time is already midnight, so only the day needs to be
                // set.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        return calendar;
    }
}
