/*
 * Calendar screen that marks the cycle days of the month on show, using woman parameters loaded
 * from preferences or a default bean dated today. initView records the current year and month,
 * shows them in the header and marks that month. The previous and next buttons scroll the
 * calendar, and the month-change listener then updates the header, the stored year and month, and
 * the marks. The marks come from WomanCycleUtils.getMarkDates for the given month and bean, and
 * the bean is read only once, in initView.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.haibin.calendarview.CalendarView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;
import com.yc.fit.utils.WomanCycleUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class WomanCalenderActivity extends TitleActivity {

    @BindView(R.id.current_month_tv)
    TextView current_month_tv;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    //女性参数
    private WomanParaBean womanParaBean;
    //最后一次开始月经日期
    private String lastDate;
    private Calendar lastDateCalendar = Calendar.getInstance();

    private int mMonth;
    private int mYear;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.woman_calendar);
        womanParaBean = SharedPrefereceWomanPara.read();
        if (womanParaBean == null) {
            womanParaBean = new WomanParaBean();
            String formatTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            womanParaBean.setLastStartDate(formatTime);
        }
        mYear = calendarView.getCurYear();
        mMonth = calendarView.getCurMonth();
        // The month is zero-padded, so month 3 of year Y shows as Y-03.
        String formatTime = String.format("%d-%02d", calendarView.getCurYear(), calendarView.getCurMonth());
        current_month_tv.setText(formatTime);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(final int year, final int month) {
                // The header text and the marks change inside runOnUiThread, so these view updates
                // run on the main thread whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String formatTime = String.format("%d-%02d", year, month);
                        current_month_tv.setText(formatTime);
                        mYear = year;
                        mMonth = month;
                        markDate(mYear, mMonth);
                    }
                });
            }
        });
        findViewById(R.id.left_month_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        findViewById(R.id.right_month_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        // The month-change listener only reacts to later changes, so the starting month has to be
        // marked here.
        updateCalendar();
    }

    private void updateCalendar() {
        markDate(mYear, mMonth);
    }

    private void markDate(int mYear, int mMonth) {
        // The parameters shadow the mYear and mMonth fields. setSchemeDate replaces the calendar's
        // marks with the map just computed.
        Map<String, com.haibin.calendarview.Calendar> calendarSchemeMap = WomanCycleUtils.getMarkDates(mYear, mMonth, womanParaBean);
        calendarView.setSchemeDate(calendarSchemeMap);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_woman_calender;
    }
}
