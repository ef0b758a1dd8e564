package com.yc.fit.history;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yc.fit.R;
import com.yc.fit.activity.count.allDayHr.AllDayHRCountActivity;

import org.junit.Test;

import java.util.Calendar;

/** J12: Index all-day HR card -> all-day HR history: the hourly request (0xFF2A 81) on opening, the
 *  band's hourly packets shown on the day page and averaged by day on the week page. */
public class AllDayHrHistoryTest extends HistoryBase {

    /** An hourly record: start, steps, heart rate. */
    private static String hour(Calendar c, int steps, int hr) {
        long t = c.getTimeInMillis() / 1000;
        return "AB0011FF2A" + hex((int) (t >> 24), (int) (t >> 16), (int) (t >> 8), (int) t, steps >> 16, steps >> 8, steps,
                0, steps / 25, steps >> 8, steps, hr, 0, 0, 0);
    }

    @Test
    public void dayAndWeekFromTheHourlyRequest() throws Exception {
        // 08:00 72 bpm, 09:00 band not worn (0), 10:00 80 bpm
        band.addReply("AB0004FF2A8100 -> " + hour(day(0, 8, 0), 1200, 72) + " " + hour(day(0, 9, 0), 300, 0) + " "
                + hour(day(0, 10, 0), 900, 80) + " AB0005FF2A81FFFF");
        startWithBand();
        band.clearReceived();
        main.findViewById(R.id.index_all_day_hr_view).performClick();
        AllDayHRCountActivity hr = next(main, AllDayHRCountActivity.class);
        assertEquals("[AB0004FF2A8100]", sent().toString());

        // the answer reaches the open screen: every hour of the day, the summary over worn hours
        View dayPage = field(hr, "hrCountDayPageView");
        assertEquals("72 0 80", points(dayPage.findViewById(R.id.hr_day_count_chartView)));
        assertEquals("80 76 72", summary(dayPage));
        assertEquals("10:00:00 80", shown(dayPage, R.id.hr_day_cur_date_txtView, R.id.hr_day_cur_value_txtView));

        // week tab: today's point is the average of every hour of the day
        tab(hr.findViewById(R.id.count_hr_tabSegment_view), 1);
        View weekPage = field(hr, "hrCountWeekPageView");
        assertEquals(weekPage, ((android.view.ViewGroup) hr.findViewById(R.id.content_layout)).getChildAt(0));
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals("51", points(weekPage.findViewById(R.id.hr_day_count_chartView)).split(" ")[today]);
        assertEquals("80 76 72", summary(weekPage));
    }

    /** Max, avg and min. */
    private static String summary(View page) {
        return shown(page, R.id.hr_day_count_max_value_txtView, R.id.hr_day_count_avg_value_txtView, R.id.hr_day_count_min_value_txtView);
    }
}
