/*
 * Reads and writes sleep records through the LiteOrm instance from DatabaseUtils. Saving and the
 * two dateString lookups use LiteOrm's object API, while the chart and summary queries run raw SQL
 * against the table named in tablePathName, treating the date column as Unix seconds converted to
 * local time. Range bounds are compared as text against 'YYYY-MM-DD HH:MM:SS' strings, so callers
 * pass bounds in that form. Failures inside the raw queries are printed and turned into an empty
 * or partial list, or null, rather than thrown.
 */
package com.yc.fit.activity.count.sleep;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

public class SleepDatabaseUtils {

    private static SleepDatabaseUtils instance = new SleepDatabaseUtils();

    public static SleepDatabaseUtils getInstance() {
        return instance;
    }

    private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The class name with dots turned to underscores, padded with a space on each side because the
     * queries splice it directly between "from" and "where" with no other whitespace.
     */
    String tablePathName = String.format(" %s ", SleepBean.class.getName().replace(".", "_"));

    /**
     * Null gives false without touching the database; otherwise true is returned as soon as save
     * returns.
     */
    public boolean saveSleepBean(SleepBean sleepBean) {
        if (sleepBean == null)
            return false;
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();

        liteOrm.save(sleepBean);
        return true;


    }

    /**
     * Returns one SleepBean per group, with date, deep, light and awake as text averages, grouped
     * by hour for type 0, by day for types 1 and 2 and by month for type 3. Any other type leaves
     * the cursor null and returns an empty list; a missing LiteOrm also gives an empty list, and
     * an exception midway returns the rows read before it.
     */
    public List<SleepBean> getSleepBeanByDataType(String sleepUID, int type, String argStartDate, String argEndDate) {
        NpLog.log("chuck argStartDate = " + argStartDate + " \t argEndDate = " + argEndDate);
        Cursor cursor = null;
        List<SleepBean> sleepBeanList = new ArrayList<>();
        try {

            LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
            if (liteOrm == null)
                return sleepBeanList;

            SQLiteDatabase db = liteOrm.getReadableDatabase();

            // values are bound as parameters; null is bound as the text "null"
            String[] queryArgs = {String.valueOf(sleepUID), String.valueOf(argStartDate), String.valueOf(argEndDate)};

            // The WHERE clause compares formatted text, so a bound of just yyyy-MM-dd sorts before
            // every time on that day: used as an end bound it leaves out that whole day.
            switch (type) {
                case 0:
                    // Groups by full date and hour but selects only the hour, so a range spanning
                    // two days returns two rows with the same date, such as "08", one for each
                    // day.
                    cursor = db.rawQuery("select strftime('%H',date,'unixepoch','localtime') as date, ifnull(avg(deep),0) as deep ,ifnull(avg(light),0) as light ,ifnull(avg(awake),0) as awake  from" + tablePathName + "where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " + " GROUP by strftime('%Y-%m-%d %H',date,'unixepoch','localtime')", queryArgs);

                    break;
                case 1:// 周
                    NpLog.log("debug===周数据===>");
                    // avg runs over the rows in each group, and ifnull turns an average of only
                    // NULL values into 0.
                    cursor = db.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date, ifnull(avg(deep),0) as deep ,ifnull(avg(light),0) as light ,ifnull(avg(awake),0) as awake  from" + tablePathName + "where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " + " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", queryArgs);
                    break;
                case 2: // 月
                    cursor = db.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date, ifnull(avg(deep),0) as deep ,ifnull(avg(light),0) as light ,ifnull(avg(awake),0) as awake  from" + tablePathName + "where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " + " GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", queryArgs);
                    break;
                case 3: // 年
                    cursor = db.rawQuery("select strftime('%Y-%m',date,'unixepoch','localtime') as date, ifnull(avg(deep),0) as deep ,ifnull(avg(light),0) as light ,ifnull(avg(awake),0) as awake  from" + tablePathName + "where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? " + " GROUP by strftime('%Y-%m',date,'unixepoch','localtime')", queryArgs);
                    break;

            }


            // All four columns are read as strings, so an average such as 95.5 reaches callers as
            // the text "95.5" for them to parse.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SleepBean sleepBean = new SleepBean();
                    sleepBean.setDateString(cursor.getString(cursor.getColumnIndex("date")));//date
                    sleepBean.setDeep(cursor.getString(cursor.getColumnIndex("deep")));
                    sleepBean.setLight(cursor.getString(cursor.getColumnIndex("light")));
                    sleepBean.setAwake(cursor.getString(cursor.getColumnIndex("awake")));
                    NpLog.log("chuck " + sleepBean.toString());
                    sleepBeanList.add(sleepBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including after an exception
            // thrown mid-read.
            if (cursor != null)
                cursor.close();
        }

        return sleepBeanList;
    }

    /**
     * Averages deep, light and awake over the whole range into one summary bean, truncating each
     * to a whole number: an average of 95.7 becomes "95". An aggregate query without GROUP BY
     * returns one row even for an empty range, where ifnull makes all three "0"; null comes back
     * only when LiteOrm is missing or the query fails.
     */
    public SleepBean getSleepCountBean(String sleepUID, String argStartDate, String argEndDate) {

        Cursor cursor = null;
        SleepBean countBean = null;
        try {

            LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
            if (liteOrm == null)
                return countBean;

            SQLiteDatabase db = liteOrm.getReadableDatabase();

            cursor = db.rawQuery("select  ifnull(avg(deep),0) as deep ,ifnull(avg(light),0) as light , ifnull(avg(awake),0) as awake  from" +
                    tablePathName + "where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ? ",
                    new String[]{String.valueOf(sleepUID), String.valueOf(argStartDate), String.valueOf(argEndDate)});


            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                countBean = new SleepBean();
                countBean.setDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("deep"))).intValue() + "");
                countBean.setLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("light"))).intValue() + "");
                countBean.setAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("awake"))).intValue() + "");
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return countBean;
    }

    /**
     * 查询今天的睡眠数据
     */
    public SleepBean getTodaySleepBean() {
        NpLog.logAndSave("查询今天的睡眠数据");
        //yyyy-MM-dd
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if (liteOrm == null) {
            NpLog.logAndSave("睡眠数据，liteOrm=null");
            return null;
        }

        // Today in yyyy-MM-dd form; the where clause normalizes each stored dateString with SQLite
        // date(), so a dateString with a time part still matches, while one that date() cannot
        // read yields NULL and never matches.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis());
        String sql = "date(dateString)=date(?)";
        List<SleepBean> tmpList = liteOrm.query(QueryBuilder.create(SleepBean.class).where(sql, day));
        NpLog.logAndSave("睡眠列表数据:" + new Gson().toJson(tmpList));
        if (tmpList == null || tmpList.size() < 1)
            return null;

        // Only the first of possibly several rows for today is returned, in whatever order the
        // query yields them.
        return tmpList.get(0);
    }

    /**
     * Returns the first bean whose dateString falls on a day between sleepStart and sleepEnd
     * inclusive, with both sides compared after date(); null when LiteOrm is missing or nothing
     * matches.
     */
    public SleepBean getSleepBean(String sleepStart, String sleepEnd) {
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        List<SleepBean> tmpList = liteOrm.query(QueryBuilder.create(SleepBean.class).where("date(dateString)>=date(?) and date(dateString)<=date(?)", sleepStart, sleepEnd));
        if (tmpList == null || tmpList.size() < 1)
            return null;

        return tmpList.get(0);
    }
}
