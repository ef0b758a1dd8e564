/*
 * Stores and queries heart-rate records kept through LiteOrm. Saving goes through DatabaseUtils,
 * while the read methods run raw SQL against a table named from HRBean's class name. The reads
 * filter by uid and by the stored date, which is seconds since the epoch, turned into local
 * "yyyy-MM-dd HH:mm:ss" text and compared as text with the caller's bounds. getHRBeanByDataType
 * averages readings per time bucket, getHRCountBean gives the max, min and mean of readings above
 * zero, and getLastHRBean returns the newest nonzero record that is not in the future. The first
 * two catch their exceptions and return whatever was built so far.
 */
package com.yc.fit.activity.count.hr;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

public class HRDatabaseUtils {
    private static HRDatabaseUtils instance = new HRDatabaseUtils();
    /**
     * Dots become underscores, so com.yc.fit.activity.count.hr.HRBean becomes
     * com_yc_fit_activity_count_hr_HRBean. The spaces around it let it be pasted straight into the
     * SQL strings.
     */
    String tablePathName = String.format(" %s ", HRBean.class.getName().replace(".", "_"));

    public static HRDatabaseUtils getInstance() {
        return instance;
    }

    /**
     * A null bean returns false; otherwise true once the save call returns, whatever that call
     * did.
     */
    public boolean saveHRBean(HRBean hrBean) {
        if (hrBean == null) {
            return false;
        }
        DatabaseUtils.getInstall().saveBlueData(hrBean);
        return true;
    }

    /**
     * The bounds are compared as text against "%Y-%m-%d %H:%M:%S" output, so they must use exactly
     * that format for the range to be correct. A dataType outside 0 to 3 leaves the cursor null
     * and returns an empty list.
     */
    public List<HRBean> getHRBeanByDataType(String uid, int dataType, String argStartDate, String argEndDate) {
        NpLog.log("chuck argStartDate = " + argStartDate + " \t argEndDate = " + argEndDate);
        List<HRBean> list = new ArrayList<>();
        try {
            LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
            if (liteOrm == null) {
                return list;
            }
            SQLiteDatabase db = liteOrm.getReadableDatabase();
            Cursor cursor = null;
            switch (dataType) {
                case 0:
                    // Type 0 groups on the full timestamp, so each distinct second becomes its own
                    // row, and the returned date keeps only "HH:MM:SS".
                    String sql0 = "select strftime('%H:%M:%S',date,'unixepoch','localtime') as date, avg(number) as number  from " + tablePathName +
                            " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?" +
                            "  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " +
                            " GROUP by strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')";
                    cursor = db.rawQuery(sql0, new String[]{uid, argStartDate, argEndDate});
                    break;
                case 1:
                    // Groups per local calendar day and returns the date as "yyyy-MM-dd"; type 2
                    // below runs the same query.
                    String sql1 = "select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date, avg(number) as number  from " + tablePathName +
                            " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?" +
                            "  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " +
                            " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')";
                    cursor = db.rawQuery(sql1, new String[]{uid, argStartDate, argEndDate});
                    break;
                case 2:
                    String sql2 = "select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date, avg(number) as number  from " + tablePathName +
                            " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?" +
                            "  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " +
                            " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')";
                    cursor = db.rawQuery(sql2, new String[]{uid, argStartDate, argEndDate});
                    break;
                case 3:
                    // Groups per local month and returns the date as "yyyy-MM".
                    String sql3 = "select strftime('%Y-%m',date,'unixepoch','localtime') as date, avg(number) as number  from " + tablePathName +
                            " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?" +
                            "  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " +
                            " GROUP by strftime('%Y-%m',date,'unixepoch','localtime')";
                    cursor = db.rawQuery(sql3, new String[]{uid, argStartDate, argEndDate});
                    break;
            }

            if (cursor == null) {
                return list;
            }
            try {
                while (cursor.moveToNext()) {
                    HRBean hrBean = new HRBean();
                    // number comes from avg(), so the text can carry a fraction, for example
                    // "72.5".
                    hrBean.setDateString(cursor.getString(cursor.getColumnIndex("date")));
                    hrBean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                    NpLog.log("chuck " + hrBean.toString());
                    list.add(hrBean);
                }
            } finally {
                // The cursor is closed even if a read throws; the empty catch below then swallows
                // the error, so the caller gets the rows added before it.
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    public HRCountBean getHRCountBean(String uid, String startDate, String endDate) {
        HRCountBean bean = new HRCountBean();
        try {
            LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
            if (liteOrm == null) {
                return bean;
            }
            SQLiteDatabase db = liteOrm.getReadableDatabase();
            // Readings are cast to int before aggregating, and only rows with number > 0 count, so
            // zero readings do not pull min or avg down.
            String sql = "select  max(cast(number as int))  as max, min(cast(number as int))  as min, avg(cast(number as int))  as avg from " + tablePathName +
                    " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? " +
                    " and  number >0 " +
                    " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?";
            Cursor cursor = db.rawQuery(sql, new String[]{uid, startDate, endDate});
            try {
                // An aggregate query always yields one row, but with no matching rows its columns
                // are null, and Double.valueOf(null) throws. The catch then leaves the bean with
                // its defaults.
                if (cursor.moveToNext()) {
                    bean.setMax("" + Double.valueOf(cursor.getString(cursor.getColumnIndex("max"))).intValue());
                    bean.setMin("" + Double.valueOf(cursor.getString(cursor.getColumnIndex("min"))).intValue());
                    // avg can be fractional, and intValue truncates it, so 71.6 is shown as "71".
                    bean.setAvg("" + Double.valueOf(cursor.getString(cursor.getColumnIndex("avg"))).intValue());
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public HRBean getLastHRBean(){
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if(liteOrm == null){
            return null;
        }
        // The date column holds seconds, so the current time is divided by 1000 to match.
        long time = System.currentTimeMillis()/1000;
        // Loads every matching row in descending date order and keeps only the first; "0" is
        // compared as text, matching how number is stored.
        List<HRBean> list = liteOrm.query(QueryBuilder.create(HRBean.class)
                .where("date<=? and number!=?",  time,"0").appendOrderDescBy("date"));

        if(list != null && list.size() >= 1){
            return list.get(0);
        }
        return null;
    }
}
