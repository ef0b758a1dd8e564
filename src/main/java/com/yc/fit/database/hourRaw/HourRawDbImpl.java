/*
 * Stores and reads HourRawEntity rows in the shared LiteOrm database from DatabaseUtils, which
 * must already be initialised. The queries pick rows by calendar day, using SQLite's date() on the
 * date column, and getTodayLastData takes the latest non-zero reading of today. All calls run on
 * the caller's thread.
 */
package com.yc.fit.database.hourRaw;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

public class HourRawDbImpl {

    private static final HourRawDbImpl ourInstance = new HourRawDbImpl();

    public static HourRawDbImpl getInstance() {
        return ourInstance;
    }

    private HourRawDbImpl() {
    }

    /**
     * A null or empty list is skipped. Otherwise the whole list goes to LiteOrm in one save call,
     * on the calling thread.
     */
    public void save(List<HourRawEntity> hrList) {
        if (hrList == null || hrList.size() < 1) {
            return;
        }


        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        liteOrm.save(hrList);
    }

    public void save(HourRawEntity hr) {
        // Rows with a time of 0 are treated as empty and not stored.
        if (hr == null || hr.getTime() == 0) {
            return;
        }


        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        liteOrm.save(hr);
    }


    public List<HourRawEntity> listTodayHr() {
        // Today's day as yyyy-MM-dd in the device's time zone. SQLite's date() reduces the stored
        // date to the same form, so every row of today matches.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateStr = fmt.format(new Date());

        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        List<HourRawEntity> entityList = liteOrm.query(QueryBuilder.create(HourRawEntity.class)
                .where("date(date)=? ", dateStr));
        return entityList;
    }

    /**
     * date must be in yyyy-MM-dd form, the same form as the date() comparison produces, or nothing
     * matches.
     */
    public List<HourRawEntity> listHr(String date){
        NpLog.log("date:"+date);
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        List<HourRawEntity> entityList = liteOrm.query(QueryBuilder.create(HourRawEntity.class)
                .where("date(date)=?", date));
        return entityList;
    }

    public void deleteAll() {
        // A where builder with no condition, so every HourRawEntity row is removed.
        DatabaseUtils.getInstall().getLiteOrm().delete(WhereBuilder.create(HourRawEntity.class));
    }

    public HourRawEntity getTodayLastData(){
        LiteOrm liteOrm = DatabaseUtils.getInstall().getLiteOrm();
        if (liteOrm == null) return null;

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateStr = fmt.format(new Date());
        List<HourRawEntity> list = liteOrm.query(QueryBuilder.create(HourRawEntity.class).
                where("date(date)=? and hr!=?", dateStr,"0").appendOrderDescBy("time"));
        if(list==null||list.size()<1){
            return null;
        }else{
            return list.get(0);
        }
    }
}
