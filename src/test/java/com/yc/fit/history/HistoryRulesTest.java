package com.yc.fit.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.fit.MainApplication;
import com.yc.fit.activity.count.allDayHr.AllDayHRDatabaseUtils;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.bp.BPCountBean;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.hr.HRCountBean;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.count.step.StepDatabaseUtils;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.database.hourRaw.HourRawDbImpl;
import com.yc.fit.database.hourRaw.HourRawEntity;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import npble.nopointer.util.BleUtil;

/** The rules the history screens rest on: the period bounds "yyyy-MM-dd 00:00:00" .. "23:59:59"
 *  (first and last second in, the seconds around out), grouping by day or month, averages, and
 *  max / avg / min over real readings only. */
public class HistoryRulesTest extends HistoryBase {

    private static final String WEEK_START = "2024-03-11 00:00:00";
    private static final String WEEK_END = "2024-03-17 23:59:59";

    @Before
    public void database() {
        MainApplication.initThird(); // what the app runs after consent: opens the database
    }

    private static long secs(String localTime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(localTime).getTime() / 1000;
    }

    private static void step(String time, int steps, int distance, int minutes, int kcal) throws Exception {
        StepBean b = new StepBean();
        b.setUid("");
        b.setDateString(time.substring(0, 10));
        b.setDate(secs(time));
        b.setSteps("" + steps);
        b.setDistance("" + distance);
        b.setTimeLength("" + minutes);
        b.setCalorie("" + kcal);
        StepDatabaseUtils.getInstance().saveStepBean(b);
    }

    private static String rows(List<StepBean> list) {
        StringBuilder s = new StringBuilder();
        for (StepBean b : list) {
            s.append(b.getDateString()).append('=').append(Math.round(Float.parseFloat(b.getSteps()))).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void stepPeriodsGroupAndAverage() throws Exception {
        step("2024-03-10 23:59:59", 100, 80, 1, 4);     // the second before the week
        step("2024-03-11 00:00:00", 1000, 1500, 20, 50); // its first second
        step("2024-03-13 12:00:00", 2000, 2500, 30, 80);
        step("2024-03-17 23:59:59", 3001, 3000, 41, 101); // its last second
        step("2024-03-18 00:00:00", 9999, 8000, 90, 300); // the second after
        StepDatabaseUtils db = StepDatabaseUtils.getInstance();
        assertEquals("2024-03-11=1000 2024-03-13=2000 2024-03-17=3001", rows(db.getStepBeanByDataType("", 1, WEEK_START, WEEK_END)));
        // the averages below the chart: over the days with data, distance in km
        StepBean avg = db.getStepCountBean("", WEEK_START, WEEK_END);
        assertEquals("2000 2.33 30 77", avg.getSteps() + " " + avg.getDistance() + " " + avg.getTimeLength() + " " + avg.getCalorie());
        // an empty period: zeros
        avg = db.getStepCountBean("", "2024-02-01 00:00:00", "2024-02-29 23:59:59");
        assertEquals("0 0.00", avg.getSteps() + " " + avg.getDistance());
        // a year: one bucket a month, the month's average day
        assertEquals("2024-03=3220", rows(db.getStepBeanByDataType("", 3, "2024-01-01 00:00:00", "2024-12-31 23:59:59")));
    }

    @Test
    public void measuredResultsAndMaxAvgMin() throws Exception {
        // the band's results as the app parses and stores them: a failure (0) is no reading
        DevMeasureUtil.getInstance().receiveData(BleUtil.hexStr2Byte("AB0004FF023100"));
        DevMeasureUtil.getInstance().receiveData(BleUtil.hexStr2Byte("AB0004FF023262"));
        waitFor(() -> BODatabaseUtils.getInstance().getLastHRBean() != null);
        assertEquals("98", BODatabaseUtils.getInstance().getLastHRBean().getNumber());
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        assertTrue(HRDatabaseUtils.getInstance().getHRBeanByDataType("", 0, now + " 00:00:00", now + " 23:59:59").isEmpty());

        // spot heart rate: max / avg (cut) / min of one day, the day's average on the week chart
        String[][] hr = {{"2024-03-12 08:00:00", "60"}, {"2024-03-12 09:00:00", "75"}, {"2024-03-12 23:59:59", "91"},
                {"2024-03-13 00:00:00", "120"}};
        for (String[] r : hr) {
            HRBean b = new HRBean();
            b.setUid("");
            b.setDate(secs(r[0]));
            b.setNumber(r[1]);
            HRDatabaseUtils.getInstance().saveHRBean(b);
        }
        HRDatabaseUtils hrDb = HRDatabaseUtils.getInstance();
        waitFor(() -> hrDb.getHRBeanByDataType("", 0, WEEK_START, WEEK_END).size() == 4); // one row a second
        HRCountBean day = hrDb.getHRCountBean("", "2024-03-12 00:00:00", "2024-03-12 23:59:59");
        assertEquals("91 75 60", day.getMax() + " " + day.getAvg() + " " + day.getMin());
        List<HRBean> week = hrDb.getHRBeanByDataType("", 1, WEEK_START, WEEK_END);
        assertEquals("2024-03-12=75.33 2024-03-13=120.00", week.get(0).getDateString() + "="
                + String.format(Locale.US, "%.2f", Float.parseFloat(week.get(0).getNumber())) + " " + week.get(1).getDateString()
                + "=" + String.format(Locale.US, "%.2f", Float.parseFloat(week.get(1).getNumber())));

        // blood pressure: max, avg and min of the high and of the low values
        String[][] bp = {{"2024-03-12 08:00:00", "130", "80"}, {"2024-03-12 09:00:00", "120", "90"}};
        for (String[] r : bp) {
            BPBean b = new BPBean();
            b.setUid("");
            b.setDate(secs(r[0]));
            b.setBpH(r[1]);
            b.setBpL(r[2]);
            BPDatabaseUtils.getInstance().saveBPBean(b);
        }
        waitFor(() -> BPDatabaseUtils.getInstance().getBPBeanByDataType("", 0, WEEK_START, WEEK_END).size() == 2);
        BPCountBean c = BPDatabaseUtils.getInstance().getBPCountBean("", WEEK_START, WEEK_END);
        assertEquals("130/90 125/85 120/80", c.getMaxH() + "/" + c.getMaxL() + " " + c.getAvgH() + "/" + c.getAvgL() + " "
                + c.getMinH() + "/" + c.getMinL());

        // all-day heart rate: the buckets average every hour (0 too); the summary leaves out hours without a reading
        String[][] hours = {{"2024-03-12 08:00:00", "70"}, {"2024-03-12 09:00:00", "0"}, {"2024-04-01 10:00:00", "90"}};
        for (String[] r : hours) {
            HourRawEntity e = new HourRawEntity();
            e.setTime(secs(r[0]));
            e.setDate(r[0]);
            e.setHr(Integer.parseInt(r[1]));
            HourRawDbImpl.getInstance().save(e);
        }
        List<HRBean> year = AllDayHRDatabaseUtils.getInstance().getHRBeanByDataType("", 3, "2024-01-01 00:00:00", "2024-12-31 23:59:59");
        assertEquals("2024-03=35 2024-04=90", year.get(0).getDateString() + "=" + Math.round(Float.parseFloat(year.get(0).getNumber()))
                + " " + year.get(1).getDateString() + "=" + Math.round(Float.parseFloat(year.get(1).getNumber())));
        com.yc.fit.activity.count.allDayHr.HRCountBean all = AllDayHRDatabaseUtils.getInstance().getHRCountBean("",
                "2024-01-01 00:00:00", "2024-12-31 23:59:59");
        assertEquals("90 80 70", all.getMax() + " " + all.getAvg() + " " + all.getMin());
    }
}
