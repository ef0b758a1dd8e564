package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.fit.R;
import com.yc.fit.activity.count.step.StepCountActivity;
import com.yc.fit.views.charts.column.YCColumnBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J10: Index step card -> step history: week / month / year columns and averages, from the
 *  band's step packet the app stored at connect. */
public class StepHistoryTest extends HistoryBase {

    @Test
    public void weekMonthYearColumnsAndAverages() throws Exception {
        // 6234 steps, 245 kcal, 4520 m, 62 min
        band.addReply("AB0003FF0A08 -> AB000D000A0800185A00F50011A8003E");
        startWithBand();
        main.findViewById(R.id.index_top_view).performClick();
        StepCountActivity steps = next(main, StepCountActivity.class);
        String today = new SimpleDateFormat("MM-dd", Locale.US).format(new java.util.Date());

        // week: seven columns from Monday, labelled with the weekday names read by their fixed ids
        List<YCColumnBean> week = field(steps.findViewById(R.id.sport_week_chartView), "ycColumnBeanList");
        assertEquals(7, week.size());
        Calendar monday = day(0, 0, 0);
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            assertEquals(new SimpleDateFormat("EEE", Locale.US).format(monday.getTime()), week.get(i).getLabel());
            assertEquals(new SimpleDateFormat("MM-dd", Locale.US).format(monday.getTime()), week.get(i).getDate());
            assertEquals(week.get(i).getDate().equals(today) ? 6234f : 0f, week.get(i).getValue(), 0);
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(today + " 6234", shown(steps, R.id.sports_week_date_txtView, R.id.sports_week_value_txtView));
        // averages: steps, active time (h, min), km, kcal
        assertEquals("6234 1 2 4.52 245", shown(steps, R.id.sports_week_step_value_txtView,
                R.id.sports_week_time_hour_value_txtView, R.id.sports_week_time_minute_value_txtView,
                R.id.sports_week_distance_value_txtView, R.id.sports_week_calorie_value_txtView));
        // the distance plate: the tapped column in km
        steps.findViewById(R.id.sports_week_distance_view).performClick();
        assertEquals("4.52", shown(steps, R.id.sports_week_value_txtView));

        // month: one column per day of the month; year: one per month
        List<YCColumnBean> month = field(steps.findViewById(R.id.sport_month_chartView), "ycColumnBeanList");
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), month.size());
        assertEquals(6234f, month.get(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1).getValue(), 0);
        assertEquals(today, shown(steps, R.id.sports_month_date_txtView));
        List<YCColumnBean> year = field(steps.findViewById(R.id.sport_year_chartView), "ycColumnBeanList");
        assertEquals(12, year.size());
        assertEquals(6234f, year.get(Calendar.getInstance().get(Calendar.MONTH)).getValue(), 0);
        assertEquals("6234", shown(steps, R.id.sports_year_step_value_txtView));
        assertTrue(text(steps.getWindow().getDecorView()).contains("Step history"));
    }
}
