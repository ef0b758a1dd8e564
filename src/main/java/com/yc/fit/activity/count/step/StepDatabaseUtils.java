/*
 * Stores step records through the shared LiteOrm instance and reads them back as averaged
 * statistics, using raw SQLite queries over the StepBean table. Saving goes through the ORM. The
 * two aggregate readers build SQL against a table name derived from the bean class, filter by uid
 * and a local-time text range, and return fresh StepBean objects that carry the averages as
 * strings. The readers and getTodayStep check for a missing LiteOrm and return an empty or null
 * result; errors in the aggregate readers are printed and swallowed rather than thrown.
 */
package com.yc.fit.activity.count.step;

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

public class StepDatabaseUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static StepDatabaseUtils instance = new StepDatabaseUtils();
    /**
     * The raw queries rely on the table being named after the bean's full class name with dots
     * turned to underscores, here " com_yc_fit_activity_count_step_StepBean ". The surrounding
     * spaces let it be spliced straight between "from" and "where".
     */
    String tablePathName = String.format(" %s ", StepBean.class.getName().replace(".", "_"));

    public static StepDatabaseUtils getInstance() {
        return instance;
    }

    public void saveStepBean(final StepBean bean) {
        NpLog.logAndSave("保存计步数据:" + new Gson().toJson(bean));
        // Unlike the readers, this does not check getLiteOrm for null, so a missing ORM reaches
        // the caller as an exception.
        DatabaseUtils.getInstall().getLiteOrm().save(bean);
    }

    /**
     * dataType picks the bucket: 0 groups by hour, 1 and 2 by day, 3 by month; any other value
     * leaves cursor null and returns an empty list. Bounds are compared as text against local time
     * formatted yyyy-MM-dd HH:mm:ss, so they must use that same layout to order correctly, and
     * both ends are inclusive. Each row holds averages, not totals, of the records in its bucket.
     */
    public List<StepBean> getStepBeanByDataType(String uid, int dataType, String argStartDate, String argEndDate) {
        NpLog.log("chuck argStartDate = " + argStartDate + " \t argEndDate = " + argEndDate);
        List<StepBean> list = new ArrayList<>();
        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                final SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                // bound as text so a null value still matches the literal "null"
                String[] args = {String.valueOf(uid), String.valueOf(argStartDate), String.valueOf(argEndDate)};
                Cursor cursor = null;
                switch (dataType) {
                    case 0:
                        // Groups by day and hour but labels each row with the hour alone, so a
                        // range covering two days yields two separate rows that are both labelled,
                        // for example, "09".
                        cursor = db.rawQuery("select strftime('%H',date,'unixepoch','localtime') as date,ifnull( avg(calorie),0) as calorie, ifnull(avg(steps),0) as steps, ifnull(avg(distance),0) as distance, ifnull(avg(timeLength),0) as timeLength  from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?  GROUP by strftime('%Y-%m-%d %H',date,'unixepoch','localtime')", args);
                        break;
                    case 1:
                        NpLog.log("debug===周数据===>");
                        cursor = db.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date,ifnull( avg(calorie),0) as calorie, ifnull(avg(steps),0) as steps, ifnull(avg(distance),0) as distance, ifnull(avg(timeLength),0) as timeLength  from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?  GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", args);
                        break;
                    case 2:
                        cursor = db.rawQuery("select strftime('%Y-%m-%d',date,'unixepoch','localtime') as date,ifnull( avg(calorie),0) as calorie, ifnull(avg(steps),0) as steps, ifnull(avg(distance),0) as distance, ifnull(avg(timeLength),0) as timeLength  from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?  GROUP by strftime('%Y-%m-%d',date,'unixepoch','localtime')", args);
                        break;
                    case 3:
                        cursor = db.rawQuery("select strftime('%Y-%m',date,'unixepoch','localtime') as date,ifnull( avg(calorie),0) as calorie, ifnull(avg(steps),0) as steps, ifnull(avg(distance),0) as distance, ifnull(avg(timeLength),0) as timeLength  from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?  GROUP by strftime('%Y-%m',date,'unixepoch','localtime')", args);
                        break;
                }
                // The loop copies raw column text, so averages keep their fraction: a bucket
                // holding 1000 and 1501 steps gives a steps text of 1250.5, and callers must parse
                // it.
                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {
                        StepBean bean = new StepBean();
                        bean.setDateString(cursor.getString(cursor.getColumnIndex("date")));
                        bean.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
                        bean.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                        bean.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
                        bean.setTimeLength(cursor.getString(cursor.getColumnIndex("timeLength")));
                        NpLog.log("chuck " + bean.toString());
                        list.add(bean);
                    }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }


    /**
     * Without GROUP BY the aggregates always yield one row, even when nothing matches, so with an
     * ORM present the result is a bean of zeros rather than null. Null comes only from a missing
     * ORM or an exception.
     */
    public StepBean getStepCountBean(String uid, String argStartDate, String argEndDate) {
        StepBean bean = null;
        try {
            if (DatabaseUtils.getInstall().getLiteOrm() != null) {
                final SQLiteDatabase db = DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                Cursor cursor = db.rawQuery("select ifnull( avg(calorie),0) as calorie, ifnull(avg(steps),0) as steps, ifnull(avg(distance),0) as distance, ifnull(avg(timeLength),0) as timeLength  from " + tablePathName + " where uid=? and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') >= ?  and strftime('%Y-%m-%d %H:%M:%S',date,'unixepoch','localtime') <= ?", new String[]{String.valueOf(uid), String.valueOf(argStartDate), String.valueOf(argEndDate)});

                try {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    bean = new StepBean();
                    // Averages are truncated toward zero by intValue, so an average of 1234.9
                    // steps becomes "1234".
                    bean.setSteps(Float.valueOf(cursor.getString(cursor.getColumnIndex("steps"))).intValue() + "");
                    bean.setTimeLength(Float.valueOf(cursor.getString(cursor.getColumnIndex("timeLength"))).intValue() + "");
                    float distance = Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                    // Distance is divided by 1000 and kept to two decimals; Locale.US forces a dot
                    // separator, so an average of 1500 becomes "1.50".
                    bean.setDistance(String.format(Locale.US, "%.2f", distance / 1000));
                    bean.setCalorie(Float.valueOf(cursor.getString(cursor.getColumnIndex("calorie"))).intValue() + "");
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;

    }


    /**
     * Matches rows whose dateString falls on today's date in the device's default time zone and
     * returns the one with the largest date, or null if there is none. It filters on dateString,
     * not on the date column the aggregate queries use.
     */
    public StepBean getTodayStep() {
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String d = format.format(System.currentTimeMillis());
        List<StepBean> list = liteOrm.query(QueryBuilder.create(StepBean.class).where("date(dateString)=date(?)", d).appendOrderDescBy("date"));
        if (list != null && list.size() >= 1) {
            return list.get(0);
        } else {
            return null;
        }


    }
}
