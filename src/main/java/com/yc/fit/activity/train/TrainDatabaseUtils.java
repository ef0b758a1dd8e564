/*
 * Stores TrainBean rows through LiteOrm and reads them back as a newest-first list, the single
 * newest row, the distinct local days, or the rows of one day. The day queries use raw SQL that
 * turns each millisecond date into a local day string, so getTrainHistoryGroupBeanList yields
 * exactly the keys getTrainBeanListByDate accepts.
 */
package com.yc.fit.activity.train;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yc.fit.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据数据库存储帮助类
 */
public class TrainDatabaseUtils {
    /**
     * Created eagerly on class load. Each call takes the LiteOrm from DatabaseUtils at that time.
     */
    private static TrainDatabaseUtils instance = new TrainDatabaseUtils();
    private LiteOrm liteOrm = null;

    //不能被外部直接调用的构造方法
    private TrainDatabaseUtils() {
        DatabaseUtils databaseUtils = DatabaseUtils.getInstall();
        liteOrm = databaseUtils.getLiteOrm();
    }

    //获取单例
    public static TrainDatabaseUtils getInstance() {
        return instance;
    }

    public void deleteData(long date){
        // Deletes only rows whose date equals the given milliseconds exactly, so the caller needs
        // the stored value, not just the day.
        DatabaseUtils.getInstall().getLiteOrm().delete(WhereBuilder.create(TrainBean.class).where("date=?", date));
    }
    //存储运动数据
    public boolean saveTrainBean(TrainBean bean){
        // Null returns false. Otherwise the row is stored before this returns, so those told of the
        // save (the Index card) read it back.
        if(bean==null){
            return false;
        }
        DatabaseUtils.getInstall().getLiteOrm().save(bean);
        return true;
    }

    public List<TrainHistoryGroupBean> getTrainHistoryGroupBeanList(){
        List<TrainHistoryGroupBean> list=new ArrayList<>();
        try {
            if(DatabaseUtils.getInstall().getLiteOrm()!=null){
                SQLiteDatabase database=DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                if(database!=null){
                    // date holds milliseconds: dividing by 1000 gives Unix seconds, which strftime
                    // renders as year-month-day in the device's local zone, so rows at 1,000 and
                    // 5,000 ms fall into one group. The table name is TrainBean's package and
                    // class joined by underscores.
                    String sql="select strftime('%Y-%m-%d',date/1000,'unixepoch','localtime') as date from com_yc_fit_activity_train_TrainBean group by strftime('%Y-%m-%d',date/1000,'unixepoch','localtime')";
                    Cursor cursor=database.rawQuery(sql,null);

                    if(cursor!=null){
                        try {
                            while (cursor.moveToNext()){
                                TrainHistoryGroupBean groupBean=new TrainHistoryGroupBean();
                                // Each group carries only the day string in YYYY-MM-DD form, ready
                                // to pass to getTrainBeanListByDate.
                                groupBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
                                list.add(groupBean);
                            }
                        } finally {
                            // Closes the cursor even when reading a row throws.
                            cursor.close();
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        // A missing LiteOrm or database, or any exception, yields the rows read so far, possibly
        // an empty list, but never null.
        return  list;
    }

    /**
     * 获取最后一条数据
     * @return
     */
    public TrainBean getLastTrainBean(){
        // Loads every row newest first and keeps the head; returns null when the table is empty.
        List<TrainBean> list=DatabaseUtils.getInstall().getLiteOrm().query(QueryBuilder.create(TrainBean.class).appendOrderDescBy("date"));
        if(list!=null&&list.size()>=1){
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取所有数据
     * 并且按照时间倒序
     * @return
     */
    public List<TrainBean> getAllDataByDesc() {
        // Hands back LiteOrm's query result as is, ordered by date descending.
        List<TrainBean> list = DatabaseUtils.getInstall().getLiteOrm().query(QueryBuilder.create(TrainBean.class).appendOrderDescBy("date"));
        return list;
    }

    public List<TrainBean> getTrainBeanListByDate(String date){
        List<TrainBean> list=new ArrayList<>();
        try {
            if(DatabaseUtils.getInstall().getLiteOrm()!=null){
                SQLiteDatabase database=DatabaseUtils.getInstall().getLiteOrm().getReadableDatabase();
                if(database!=null){
                    // date has to be a day string in the form the group query produces; it is
                    // bound as a parameter and compared with the same local-day expression, newest
                    // first.
                    Cursor cursor=database.rawQuery("select * from com_yc_fit_activity_train_TrainBean where strftime('%Y-%m-%d',date/1000,'unixepoch','localtime')=? order by date desc",new String[]{date});

                    if(cursor!=null){
                        try {
                            while (cursor.moveToNext()){
                                TrainBean bean=new TrainBean();
                                // Columns are looked up by name and only these six fields are
                                // copied; a missing column makes the read throw, which the catch
                                // turns into a shorter list.
                                bean.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                                bean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                                bean.setLatLngList(cursor.getString(cursor.getColumnIndex("latLngList")));
                                bean.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                                bean.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                                bean.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                                list.add(bean);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        return  list;
    }
}
