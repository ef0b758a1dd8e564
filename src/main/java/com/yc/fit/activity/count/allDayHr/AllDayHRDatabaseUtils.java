/*
 * Reads heart-rate rows from the hourly raw table with plain SQL. Times are stored as Unix seconds
 * and turned into local-time strings, so both bounds must be 'yyyy-MM-dd HH:mm:ss' strings,
 * compared as text. getHRBeanByDataType returns averaged points for a chart, grouped per hour, day
 * or month by date type. getHRCountBean returns the max, min and average of positive readings in
 * the range for the summary row. On an error or missing database both return an empty list or an
 * unfilled bean, never null.
 */
package com.yc.fit.activity.count.allDayHr;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.database.DatabaseUtils;
import com.yc.fit.database.hourRaw.HourRawEntity;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

public class AllDayHRDatabaseUtils {
    private static AllDayHRDatabaseUtils instance = new AllDayHRDatabaseUtils();
    /**
     * The class name with dots replaced by underscores, padded with spaces so it can be joined
     * into SQL directly; for example a.b.Entity becomes " a_b_Entity ".
     */
    String tablePathName = String.format(" %s ", HourRawEntity.class.getName().replace(".", "_"));

    public static AllDayHRDatabaseUtils getInstance() {
        return instance;
    }

    public boolean saveHRBean(HRBean hrBean) {
        if (null == hrBean) {
            return false;
        }
        DatabaseUtils.getInstall().saveBlueData(hrBean);
        return true;
    }

    /**
     * dateTypeInt 0..3 picks the grouping; any other value runs no query and yields an empty list.
     * Each result row becomes one HRBean with its time label and average as strings.
     */
    public List<HRBean> getHRBeanByDataType(String userId, int dateTypeInt, String argStartDate, String argEndDate) {
        NpLog.log("chuck argStartDate = " + argStartDate + " \t argEndDate = " + argEndDate );
        List<HRBean> hrBeanList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                String[] args = new String[] { argStartDate, argEndDate };
                switch (dateTypeInt) {
                    // One row per local hour; time is shown as H:M:S, so a 09:xx group gives a
                    // time inside hour 09 and the average of that hour's readings.
                    case 0: /* day */
                         cursor = db.rawQuery(" select strftime('%H:%M:%S',time,'unixepoch','localtime') as time, avg(hr) as hr" +
                                " from " + tablePathName +
                                 " where " + " strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') >= ? " +
                                 " and strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') <= ? " +
                                 " GROUP by strftime('%Y-%m-%d %H',time,'unixepoch','localtime')", args);
                        break;
                    // One averaged row per local day, labelled yyyy-MM-dd; the month case uses the
                    // same grouping over a longer range.
                    case 1: /* week */
                         cursor = db.rawQuery(" select strftime('%Y-%m-%d',time,'unixepoch','localtime') as time, avg(hr) as hr" +
                                 " from " + tablePathName +
                                 " where " + " strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') >= ? " +
                                 " and strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') <= ? " +
                                 " GROUP by strftime('%Y-%m-%d',time,'unixepoch','localtime')", args);
                        break;
                    case 2: /* month */
                         cursor = db.rawQuery(" select strftime('%Y-%m-%d',time,'unixepoch','localtime') as time, avg(hr) as hr" +
                                 " from " + tablePathName +
                                 " where " + " strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') >= ? " +
                                 " and strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') <= ? " +
                                 " GROUP by strftime('%Y-%m-%d',time,'unixepoch','localtime')", args);
                        break;
                    // One averaged row per month, labelled yyyy-MM, e.g. all January readings give
                    // one "2020-01"-style row.
                    case 3: /* year */
                        cursor = db.rawQuery(" select strftime('%Y-%m',time,'unixepoch','localtime') as time, avg(hr) as hr" +
                                " from " + tablePathName +
                                " where " + " strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') >= ? " +
                                " and strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') <= ? " +
                                " GROUP by strftime('%Y-%m',time,'unixepoch','localtime')", args);
                        break;

                }
                if(cursor != null) {
                    while (cursor.moveToNext()) {
                        HRBean hrBean = new HRBean();
                        hrBean.setDateString(cursor.getString(cursor.getColumnIndex("time")));
                        hrBean.setNumber(cursor.getString(cursor.getColumnIndex("hr")));
                        NpLog.log("chuck " + hrBean.toString());
                        hrBeanList.add(hrBean);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed in finally so a failed read does not leave the cursor open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return hrBeanList;
    }

    /**
     * Only readings above zero count, so zero samples do not pull the minimum or average down.
     * Each value is truncated to an int string, e.g. an average of 71.8 is stored as "71".
     */
    public HRCountBean getHRCountBean(String userId, final String argStartDate, final String argEndDate) {
        HRCountBean hrCountBean = new HRCountBean();
        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                String sql = " select " +
                        " max(hr) as max," +
                        " min(hr) as min," +
                        " avg(hr) as avg" +
                        " from " + tablePathName +
                        " where " + " strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') >= ? " +
                        " and hr > 0" +
                        " and strftime('%Y-%m-%d %H:%M:%S',time,'unixepoch','localtime') <= ?";
                NpLog.log("sql:" + sql);
                Cursor cursor = db.rawQuery(sql, new String[] { argStartDate, argEndDate });
                try {
                while (cursor.moveToNext()) {
                    // With no positive readings in the range the aggregates are NULL, parsing
                    // fails, the catch below is reached and the bean comes back without values
                    // set.
                    double max = Double.valueOf(cursor.getString(cursor.getColumnIndex("max")));
                    double min = Double.valueOf(cursor.getString(cursor.getColumnIndex("min")));
                    double avg = Double.valueOf(cursor.getString(cursor.getColumnIndex("avg")));

                    hrCountBean.setMax((int)max + "");
                    hrCountBean.setMin((int)min + "");
                    hrCountBean.setAvg((int)avg + "");
                }
                } finally {
                    // The inner finally closes the cursor even when parsing throws, before the
                    // outer catch runs.
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }


        return hrCountBean;
    }
}
