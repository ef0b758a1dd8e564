/*
 * Holds the app's single LiteOrm database and creates the tables for the nine entity classes
 * registered in initLiteOrm. Callers get the one instance through getInstall and must call
 * initLiteOrm before any save, since the save helpers and the Db classes read the static liteOrm.
 * The save helpers here run on a cached thread pool, so they return before the write is done.
 */
package com.yc.fit.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.bleModule.step.DevDayMinuteStepEntity;
import com.yc.fit.database.hourRaw.HourRawEntity;
import com.yc.fit.database.skin.DeviceSkinEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseUtils {
    private Context context;
    /**
     * Static, so one database connection is shared across all callers regardless of instance.
     */
    private static LiteOrm liteOrm;
    /**
     * Cached pool: each save task runs on an idle worker or a new thread, with no ordering between
     * separate calls.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    private static DatabaseUtils install;

    private DatabaseUtils() {

    }

    /**
     * Created lazily on first call; later calls return the same object.
     */
    public static DatabaseUtils getInstall() {
        if (install == null) {
            install = new DatabaseUtils();
        }
        return install;
    }

    public void initLiteOrm(Context context, String dbName) {
        // The LiteOrm is built only once. Later calls with a different dbName keep the first
        // database.
        if (liteOrm == null) {
            DataBaseConfig config = new DataBaseConfig(context, dbName);
            config.debugged = false;
            // Schema version 2 with no update listener set.
            config.dbVersion = 2;
            config.onUpdateListener = null;
            liteOrm = LiteOrm.newSingleInstance(config);
        }
        // Runs on every call. checkOrCreateTable creates a table for each listed class if it is
        // missing, so classes not listed here have no table created here.
        if (liteOrm != null) {
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), BOBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), BPBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), HRBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), SleepBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), StepBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), TrainBean.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), DevDayMinuteStepEntity.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), DeviceSkinEntity.class);
            liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), HourRawEntity.class);


        }
        this.context = context;
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }


    /**
     * Null is ignored. Otherwise the object is saved in the background, so it is not yet stored
     * when this method returns.
     */
    public void saveBlueData(final Object object) {
        if (object == null) {
            return;
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                liteOrm.save(object);
            }
        });
    }

    /**
     * The whole list is saved in one background task, element by element in list order. The caller
     * should not modify the list until that task has finished.
     */
    public void saveBlueDataList(final ArrayList<Object> argObjectList) {
        if (argObjectList == null || argObjectList.isEmpty()) {
            return;
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < argObjectList.size(); i++) {
                    liteOrm.save(argObjectList.get(i));
                }

            }
        });
    }


}
