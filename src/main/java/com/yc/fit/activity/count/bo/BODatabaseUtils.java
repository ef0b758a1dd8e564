/*
 * Reads and writes BOBean rows through the shared LiteOrm database. The raw queries convert the
 * stored date seconds to local-time text with strftime and compare that text to the caller's
 * bounds. Those bounds must therefore use the yyyy-MM-dd HH:mm:ss layout for the range to match
 * time order. getBOBeanByDataType averages readings into buckets for charts, getBOCountBean
 * computes range statistics and getLastHRBean fetches the newest reading. The two raw-query
 * methods turn failures into empty results.
 */
package com.yc.fit.activity.count.bo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

public class BODatabaseUtils {

    private static BODatabaseUtils instance = new BODatabaseUtils();

    /**
     * Table name taken from the fully qualified class name with dots replaced by underscores,
     * giving com_yc_fit_activity_count_bo_BOBean. It is padded with spaces so it can be spliced
     * directly between SQL keywords.
     */
    String tablePathName = String.format(" %s ", BOBean.class.getName().replace(".", "_"));

    public static BODatabaseUtils getInstance() {
        return instance;
    }

    /**
     * Returns false only for null; otherwise it hands the bean to the shared saver and reports
     * true.
     */
    public boolean saveBOBean(BOBean bloodOxygenHistoryBean) {
        if (bloodOxygenHistoryBean == null) return false;
        DatabaseUtils.getInstall().saveBlueData(bloodOxygenHistoryBean);
        return true;
    }

    /**
     * Averages one user's readings inside the text range per bucket and returns each bucket label
     * as dateString and its average as number. Type 0 buckets by exact second and labels with
     * HH:MM:SS. Types 1 and 2 bucket by day (yyyy-MM-dd) and type 3 by month (yyyy-MM). Any other
     * type leaves the cursor null and returns an empty list.
     */
    public List<BOBean> getBOBeanByDataType(String uid, int dateType, String argStartDate, String argEndDate) {
        NpLog.log("chuck argStartDate" + " = " + argStartDate + " \t " + "argEndDate" + " = " + argEndDate);
        List<BOBean> bloodOxygenHistoryBeanList = new ArrayList<>();

        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                SQLiteDatabase sqLiteDatabase = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                // values are bound as text, null becomes "null" as in plain concatenation
                String[] selectionArgs = new String[]{String.valueOf(uid), String.valueOf(argStartDate), String.valueOf(argEndDate)};
                Cursor cursor = null;
                switch (dateType) {
                    case 0:
                        cursor = sqLiteDatabase.rawQuery("select strftime('%H:%M:%S',date,'unixepoch','localtime') as date,avg(number) as number from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " >= " + "? " + " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " <= " + "? " + " GROUP by strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')", selectionArgs);
                        break;
                    case 1:
                        cursor = sqLiteDatabase.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date,avg(number) as number from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " >= " + "? " + " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " <= " + "? " + " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", selectionArgs);
                        break;
                    case 2:
                        cursor = sqLiteDatabase.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date,avg(number) as number from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " >= " + "? " + " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " <= " + "? " + " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", selectionArgs);
                        break;
                    case 3:
                        cursor = sqLiteDatabase.rawQuery("select strftime('%Y-%m',date,'unixepoch','localtime') as date,avg(number) as number from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " >= " + "? " + " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " <= " + "? " + " GROUP by strftime('%Y-%m',date,'unixepoch','localtime')", selectionArgs);
                        break;
                }
                // Closing in finally releases the cursor even if a row read fails; rows read
                // before the failure stay in the returned list.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            BOBean bloodOxygenHistoryBean = new BOBean();
                            bloodOxygenHistoryBean.setDateString(cursor.getString(cursor.getColumnIndex("date")));
                            bloodOxygenHistoryBean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                            NpLog.log("chuck " + bloodOxygenHistoryBean.toString());
                            bloodOxygenHistoryBeanList.add(bloodOxygenHistoryBean);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            NpLog.log("chuck getBOBeanByDataType failed: " + e);
        }
        return bloodOxygenHistoryBeanList;
    }


    /**
     * Computes max, min and average of one user's readings above zero in the range. Numbers are
     * cast to int before aggregating, and ifnull makes an empty range report 0 for all three. The
     * average arrives as real text, so it is parsed as double and truncated: 96.6 becomes "96".
     * With no database, or on any exception, the bean is returned unset.
     */
    public BOCountBean getBOCountBean(String uid, String startDate, String endDate) {
        BOCountBean boCountBean = new BOCountBean();
        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                SQLiteDatabase sqLiteDatabase = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                Cursor cursor = sqLiteDatabase.rawQuery("select ifnull(max(cast(number as int)),0) as max,ifnull(min(cast(number as int)),0) as min,ifnull(avg(cast(number as int)),0) as avg from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " >= " + "? " + " and " + " number >0" + " and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')" + " <= " + "?", new String[]{String.valueOf(uid), String.valueOf(startDate), String.valueOf(endDate)});
                try {
                    if (cursor.moveToNext()) {
                        boCountBean.setMax(Double.valueOf(cursor.getString(cursor.getColumnIndex("max"))).intValue() + "");
                        boCountBean.setMin(Double.valueOf(cursor.getString(cursor.getColumnIndex("min"))).intValue() + "");
                        boCountBean.setAvg(Double.valueOf(cursor.getString(cursor.getColumnIndex("avg"))).intValue() + "");
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        return boCountBean;
    }


    /**
     * Returns the newest reading whose date is not later than the current time in seconds and
     * whose number is not "0", so future-stamped and zero readings are skipped. It returns null
     * when the database is unavailable or nothing matches. The query loads every matching row and
     * keeps the first one after the descending sort.
     */
    public BOBean getLastHRBean() {
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if (liteOrm == null) return null;
        long nowSeconds = System.currentTimeMillis() / 1000;
        List<BOBean> bloodOxygenHistoryBeanList = liteOrm.query(QueryBuilder.create(BOBean.class).where("date<=? and number!=?", nowSeconds, "0").appendOrderDescBy("date"));
        if (bloodOxygenHistoryBeanList == null || bloodOxygenHistoryBeanList.size() < 1) return null;
        return bloodOxygenHistoryBeanList.get(0);
    }

}
