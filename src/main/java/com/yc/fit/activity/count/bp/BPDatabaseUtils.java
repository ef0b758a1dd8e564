/*
 * Reads and writes blood-pressure records through the app's LiteOrm database. getBPBeanByDataType
 * runs raw SQL that averages bpH and bpL per second, day or month of local time between two
 * yyyy-MM-dd HH:mm:ss bounds, and returns the averages as BPBean strings for the chart code.
 * getBPCountBean computes max, min and average over a range. getLastHRBean returns the newest
 * non-zero reading. Every read first checks that DatabaseUtils has an ORM and falls back to an
 * empty result otherwise.
 */
package com.yc.fit.activity.count.bp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

public class BPDatabaseUtils {
    private static BPDatabaseUtils instance = new BPDatabaseUtils();

    /**
     * The table name is BPBean's fully qualified class name with dots replaced by underscores. It
     * is padded with spaces so it can be concatenated straight between "from" and "where" in the
     * raw SQL.
     */
    String tablePathName = String.format(" %s ",BPBean.class.getName().replace(".", "_"));

    public static BPDatabaseUtils getInstance(){
        return instance;
    }

    /**
     * Null is rejected with false. Otherwise the bean is handed to saveBlueData and true is
     * returned without checking that call's outcome.
     */
    public boolean saveBPBean(BPBean bpBean) {
        if (bpBean == null) {
            return false;
        }
        DatabaseUtils.getInstall().saveBlueData(bpBean);
        return true;
    }

    /**
     * The date column holds Unix seconds, converted to local time with strftime. The bounds are
     * compared as text, which orders correctly only because both sides use the same zero-padded
     * yyyy-MM-dd HH:mm:ss form, so callers must pass that format.
     */
    public List<BPBean> getBPBeanByDataType( String uid, int dateType, String argStartDate, String argEndDate) {
        NpLog.log("chuck"+" argStartDate = "+argStartDate+" \t"+" argEndDate = "+argEndDate);
        List<BPBean> rlt = new ArrayList<>();
        try {
            // Without an ORM instance nothing is queried and the empty list is returned.
            if( DatabaseUtils.getInstall().getLiteOrm()!=null) {
                SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                Cursor cursor = null;
                // Values are bound as parameters instead of being concatenated into the SQL
                String[] args = new String[]{String.valueOf(uid), String.valueOf(argStartDate), String.valueOf(argEndDate)};
                StringBuffer sql = null;
                switch (dateType) {
                    case 0:// 日
                        // Groups by the full local timestamp to the second, so readings at
                        // different seconds stay separate rows. The returned date keeps only
                        // HH:MM:SS.
                        sql = new StringBuffer("select strftime('%H:%M:%S',date,'unixepoch','localtime') as date,"
                                + "avg(bpH) as bpH,"
                                + "avg(bpL) as bpL from " +
                                tablePathName +
                                " where uid=? " +
                                "and " +
                                "strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') " +
                                ">= ? " +
                                "  and " +
                                "strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') " +
                                "<= ? " +
                                " "+
                                " GROUP by strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime')");
                        break;
                    // Week and month share one query: one averaged row per local calendar day,
                    // with date as yyyy-MM-dd, the key format the chart adapter builds for its
                    // slots.
                    case 1:// 周
                    case 2:// 月
                        sql = new StringBuffer("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date,"
                                + "avg(bpH) as bpH,"
                                + "avg(bpL) as bpL from " +
                                tablePathName +
                                " where uid=?" +
                                " and " +
                                "strftime('%Y-%m-%d %H:%M:%S'," +
                                "date," +
                                "'unixepoch'," +
                                "'localtime') >= ?" +
                                "  and " +
                                "strftime('%Y-%m-%d %H:%M:%S'," +
                                "date," +
                                "'unixepoch'," +
                                "'localtime') <= ? " +
                                " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')");
                        break;
                    case 3:// 年
                        // One averaged row per local month, with date as yyyy-MM, matching the
                        // year slots' key format.
                        sql = new StringBuffer("select strftime('%Y-%m',date,'unixepoch','localtime') as date,"
                                + "avg(bpH) as bpH,"
                                + "avg(bpL) as bpL from " +
                                tablePathName +
                                " where uid=?" +
                                " and " +
                                "strftime('%Y-%m-%d %H:%M:%S'," +
                                "date," +
                                "'unixepoch'," +
                                "'localtime') >= ?" +
                                "  and " +
                                "strftime('%Y-%m-%d %H:%M:%S'," +
                                "date," +
                                "'unixepoch'," +
                                "'localtime') <= ? " +
                                " GROUP by strftime('%Y-%m',date,'unixepoch','localtime')");
                        break;
                }
                // A dateType outside 0 to 3 leaves sql null. The resulting exception is swallowed
                // by the outer catch, so the caller gets an empty list.
                cursor = db.rawQuery(sql.toString(), args);
                try {

                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        BPBean tableHeartModel = new BPBean();
                        // avg yields a real number, read here as text such as "120.5"; callers
                        // parse it back with Float.valueOf.
                        tableHeartModel.setDateString(cursor.getString(cursor.getColumnIndex("date")));
                        tableHeartModel.setBpH(cursor.getString(cursor.getColumnIndex("bpH")));
                        tableHeartModel.setBpL(cursor.getString(cursor.getColumnIndex("bpL")));
                        NpLog.log("chuck "+tableHeartModel.toString());
                        rlt.add(tableHeartModel);
                    }
                }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }

        } catch (Exception e) {
        }
        return rlt;
    }


    /**
     * Max, min and average of the high (bpH) and low (bpL) values between the two dates,
     * ignoring records where either value is 0.
     */
    public BPCountBean getBPCountBean(String uid, String argStartDate, String argEndDate) {
        // If there is no ORM or the query fails, the bean is returned with whatever defaults
        // BPCountBean has.
        BPCountBean bpCountBean =new  BPCountBean();
        try {
            if( DatabaseUtils.getInstall().getLiteOrm()!=null) {
                SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                // Casting to int makes max and min compare text values numerically, so "120" beats
                // "95". Over an empty range the aggregates are NULL, and ifnull turns each into 0.
                StringBuffer sql = new StringBuffer(

                        "select ifnull(max(cast(bpH as int)),0) as maxH," +
                                "ifnull(min(cast(bpH as int)),0) as minH," +
                                "ifnull(avg(cast(bpH as int)) ,0) as avgH, " +
                                "ifnull(max(cast(bpL as int)),0) as maxL," +
                                "ifnull(min(cast(bpL as int)),0) as minL," +
                                "ifnull(avg(cast(bpL as int)) ,0) as avgL from " +
                                tablePathName +
                                " where uid=? " +
                                "and bpH >0 and bpL>0 and " +
                                "strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? " +
                                " and " +
                                "strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?");


                Cursor cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(uid), String.valueOf(argStartDate), String.valueOf(argEndDate)});
                try {
                if (cursor.moveToNext()) {
                    // Each column is read as text and truncated through Double.intValue, so an
                    // average of 118.67 is stored as "118".
                    bpCountBean.setMaxH(Double.valueOf(cursor.getString(cursor.getColumnIndex("maxH"))).intValue() +"");
                    bpCountBean.setMinH(Double.valueOf(cursor.getString(cursor.getColumnIndex("minH"))).intValue() +"");
                    bpCountBean.setAvgH(Double.valueOf(cursor.getString(cursor.getColumnIndex("avgH"))).intValue() +"");
                    bpCountBean.setMaxL(Double.valueOf(cursor.getString(cursor.getColumnIndex("maxL"))).intValue() +"");
                    bpCountBean.setMinL(Double.valueOf(cursor.getString(cursor.getColumnIndex("minL"))).intValue() +"");
                    bpCountBean.setAvgL(Double.valueOf(cursor.getString(cursor.getColumnIndex("avgL"))).intValue() +"");
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bpCountBean;
    }

    /**
     * Returns the most recent reading whose high and low are both non-zero and whose time is not
     * in the future, or null when there is no ORM or no such row.
     */
    public BPBean getLastHRBean() {

        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if(liteOrm==null){
            return null;
        }

        // The timestamp is in seconds because the date column holds Unix seconds, as the
        // 'unixepoch' conversions in the SQL show.
        long timestamp = System.currentTimeMillis() / 1000;
        // Ordering by date descending puts the newest qualifying record first, so element 0 is the
        // answer; the whole matching set is still loaded.
        List<BPBean> bpBeans = liteOrm.query(QueryBuilder.create(BPBean.class).where("date<=? and bpH!=? and bpL!=?", timestamp,"0","0").appendOrderDescBy("date"));
        if(bpBeans!=null&&bpBeans.size()>=1){
            return bpBeans.get(0);
        }else {
            return null;
        }
    }
}
