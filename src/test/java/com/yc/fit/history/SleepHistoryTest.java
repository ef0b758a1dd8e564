package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.yc.fit.R;
import com.yc.fit.activity.count.sleep.SleepCountActivity;
import com.yc.fit.bleModule.sleep.DevSleepPartEntity;
import com.yc.fit.views.charts.column.YCColumnBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J11: Index sleep card -> sleep history: the night the band sent at connect (0xFF0B 84) on the day
 *  page with its stage strip; the history request (0xFF0B 88) and the older night it brings
 *  (0x85 frames, 0x86 end); the week columns. */
public class SleepHistoryTest extends HistoryBase {

    /** A sleep segment: start, type (0 deep, 1 light, 2 awake), minutes [, history index]. */
    private static String seg(String head, Calendar c, int type, int minutes, int... index) {
        return head + hex(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), type, minutes >> 8, minutes)
                + (index.length > 0 ? hex(index[0]) : "");
    }

    @Test
    public void dayStripStagesHistoryRequestAndWeek() throws Exception {
        // last night, ending today 06:00: deep 150, light 240, a 30 min gap (awake)
        String h = "AB000BFF0B84";
        band.addReply("AB0003FF0B81 -> " + seg(h, day(-1, 23, 0), 1, 60) + " " + seg(h, day(0, 0, 0), 0, 90) + " "
                + seg(h, day(0, 1, 30), 1, 120) + " " + seg(h, day(0, 4, 0), 0, 60) + " "
                + seg(h, day(0, 5, 0), 1, 60) + " AB0006FF0B84FFFF05");
        // the night before, ending yesterday 04:30: deep 120, light 240, awake 30
        String g = "AB000CFF0B85";
        band.addReply("AB0003FF0B88 -> " + seg(g, day(-2, 22, 0), 1, 60, 0) + " " + seg(g, day(-2, 23, 0), 0, 60, 1) + " "
                + seg(g, day(-1, 0, 0), 1, 60, 2) + " " + seg(g, day(-1, 1, 0), 0, 60, 3) + " "
                + seg(g, day(-1, 2, 0), 1, 60, 4) + " " + seg(g, day(-1, 3, 0), 2, 30, 5) + " "
                + seg(g, day(-1, 3, 30), 1, 60, 6) + " AB0005FF0B85FFFF07 AB0003FF0B86");
        startWithBand();
        band.clearReceived();
        main.findViewById(R.id.index_sleep_view).performClick();
        SleepCountActivity sleep = next(main, SleepCountActivity.class);
        assertEquals("[AB0003FF0B88]", sent().toString());

        View dayPage = field(sleep, "sleepCountDayPageView");
        assertEquals("6 30 2 30 4 00 0 30", stages(dayPage));
        List<DevSleepPartEntity> strip = field(dayPage.findViewById(R.id.sleep_day_count_tabView), "sleepBeanList");
        assertEquals(6, strip.size());
        assertEquals(2, strip.get(3).getSleepType());
        assertEquals(30, strip.get(3).getDuration());

        // the older night came with the history request: one day back on the day page
        ((ViewGroup) dayPage.findViewById(R.id.dateBarView)).getChildAt(0).performClick();
        assertEquals("6 00 2 00 4 00 0 30", stages(dayPage));

        // week: light + deep a column, labelled Mon..Sun; the average of the week's nights
        View weekPage = field(sleep, "sleepCountWeekPageView");
        List<YCColumnBean> week = field(weekPage.findViewById(R.id.sleep_week_count_chartView), "ycColumnBeanList");
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.US);
        String today = md.format(day(0, 0, 0).getTime());
        String yesterday = md.format(day(-1, 0, 0).getTime());
        boolean both = false;
        for (int i = 0; i < 7; i++) {
            YCColumnBean c = week.get(i);
            assertEquals(new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}[i], c.getLabel());
            both |= c.getDate().equals(yesterday);
            assertEquals(c.getDate().equals(today) ? 390 : c.getDate().equals(yesterday) ? 360 : 0, c.getValue(), 0);
        }
        idle(10);
        assertEquals(today + " 6 30", shown(weekPage, R.id.sleep_week_cur_date_txtView,
                R.id.sleep_week_count_select_value_hour_txtView, R.id.sleep_week_count_select_value_minute_txtView));
        // average deep sleep of the week's nights
        assertEquals(both ? "2 15" : "2 30", shown(weekPage, R.id.sleep_week_count_deep_value_hour_txtView,
                R.id.sleep_week_count_deep_value_minute_txtView));
        assertTrue(text(sleep.getWindow().getDecorView()).contains("Sleep"));
    }

    /** Total, deep, light and awake sleep as "h mm" each. */
    private static String stages(View page) {
        return shown(page, R.id.sleep_day_count_select_value_hour_txtView, R.id.sleep_day_count_select_value_minute_txtView,
                R.id.sleep_day_count_deep_value_hour_txtView, R.id.sleep_day_count_deep_value_minute_txtView,
                R.id.sleep_day_count_shallow_value_hour_txtView, R.id.sleep_day_count_shallow_value_minute_txtView,
                R.id.sleep_day_count_sober_value_hour_txtView, R.id.sleep_day_count_sober_value_minute_txtView);
    }
}
