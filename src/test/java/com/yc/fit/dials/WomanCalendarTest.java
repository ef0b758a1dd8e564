/*
 * Checks the colours of the period calendar against the cycle rule for three months around a last
 * start on the 1st of the current month. drawnMarks draws the month view onto a canvas that
 * records each circle's colour by cell. expected works out the colour from the day's distance to
 * the start. The test saves the start date, opens the calendar through the women's health settings
 * and moves between months with the arrow buttons.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.yc.fit.R;
import com.yc.fit.activity.device.woman.WomanCalenderActivity;
import com.yc.fit.activity.device.woman.WomanSettingActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceWomanPara;
import com.yc.fit.sharedpreferences.bean.WomanParaBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** J37: the calendar marks each day of the shown month by its place in the cycle (28 days, 5 of period). */
public class WomanCalendarTest extends DialsBase {

    private static final int PERIOD = 0xFFFF2F4F, OVULATION = 0xFFA43FFF, OVULATION_DAY = 0xFF4A2EEE, SAFE = 0xFFFFFFFF;

    /** Day of month -> colour of the circle drawn in its cell. */
    private static Map<Integer, Integer> drawnMarks(CalendarView calendar, int year, int month) {
        // Child 1 is taken as the month grid, and the cell formula below treats its 700x600 layout
        // as 100 px square cells, 7 to a row.
        View monthView = calendar.getChildAt(1);
        monthView.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        monthView.layout(0, 0, 700, 600);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Calendar.SUNDAY is 1, so a month whose 1st is a Wednesday (4) has 3 leading cells.
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; // the grid starts on a Sunday
        Map<Integer, Integer> marks = new HashMap<>();
        monthView.draw(new Canvas(Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // With lead 3, a circle centred at (350, 50) is cell 3, day 1, and one at (50,
                // 150) is cell 7, day 5; a second circle in the same cell overwrites the first.
                int cell = (int) (cy / 100) * 7 + (int) (cx / 100);
                marks.put(cell - lead + 1, paint.getColor());
            }
        });
        return marks;
    }

    /** The colour a day gets from its distance to the last period start. */
    private static int expected(Calendar start, int year, int month, int day) {
        Calendar d = Calendar.getInstance();
        d.clear();
        d.set(year, month - 1, day);
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes.
        long days = Math.round((d.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
        // Adding 28 before the second modulo keeps k in 0..27 for days before the start, so -1
        // gives 27.
        int k = (int) (((days % 28) + 28) % 28);
        // k 0-4 is period, 5-8 safe, 9-12 and 14-18 ovulation, 13 the ovulation day and 19-27
        // safe; for example, the 14th of the start month has k 13.
        return k < 5 ? PERIOD : k < 9 ? SAFE : k == 13 ? OVULATION_DAY : k < 19 ? OVULATION : SAFE;
    }

    @Test
    public void marksFollowTheCycleMonthByMonth() throws Exception {
        replies();
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        WomanParaBean para = new WomanParaBean();
        para.setLastStartDate(String.format(Locale.US, "%tF", start));
        SharedPrefereceWomanPara.save(para);
        deviceTab();
        WomanSettingActivity settings = open(R.id.woman_remind_item, WomanSettingActivity.class);
        tap(settings, R.id.item_woman_calendar);
        WomanCalenderActivity screen = next(settings, WomanCalenderActivity.class);
        CalendarView calendar = screen.findViewById(R.id.calendarView);

        // this month, the next one, then the one before this (before the last start)
        for (int move : new int[]{0, 1, -2}) {
            // Moves are relative to the month on screen: 0 stays, 1 steps right once, and -2 steps
            // left twice from the next month.
            for (int i = 0; i < Math.abs(move); i++) tap(screen, move > 0 ? R.id.right_month_btn : R.id.left_month_btn);
            Calendar shown = (Calendar) start.clone();
            // Move -2 therefore lands on the month before the start.
            shown.add(Calendar.MONTH, move == -2 ? -1 : move);
            int year = shown.get(Calendar.YEAR), month = shown.get(Calendar.MONTH) + 1;
            assertEquals(String.format(Locale.US, "%d-%02d", year, month), shown(screen, R.id.current_month_tv));
            Map<Integer, Integer> marks = drawnMarks(calendar, year, month);
            int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Exactly one mark per day, so circles on cells of neighbouring months would fail
            // this.
            assertEquals(days, marks.size());
            for (int day = 1; day <= days; day++) {
                assertEquals(year + "-" + month + "-" + day, Integer.toHexString(expected(start, year, month, day)), Integer.toHexString(marks.get(day)));
            }
        }
    }
}
