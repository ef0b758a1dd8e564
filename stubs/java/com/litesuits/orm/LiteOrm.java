/* Stand-in for LiteOrm (com.litesuits.orm), written from the app's callers: one SQLite database
 * (android.database.sqlite) whose tables are made from the entity classes by reflection (see
 * db.EntityTable: table = class name with '.' as '_', columns = field names, as the app's raw SQL
 * reads them). save = insert or replace (an AUTO_INCREMENT key is set back on the object);
 * query(QueryBuilder) and delete(WhereBuilder) run the builders' SQL. Tables are also created on
 * first use. */
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.EntityTable;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Collection;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final TableManager tableManager;

    private LiteOrm(final DataBaseConfig config) {
        this.config = config;
        this.tableManager = new TableManager(config.debugged);
        Context context = config.context;
        this.helper = new SQLiteOpenHelper(context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created per entity by TableManager.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.onUpdateListener != null) {
                    config.onUpdateListener.onUpdate(db, oldVersion, newVersion);
                }
            }
        };
    }

    /** A LiteOrm on the database that the config names (entities are stored without cascading). */
    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public TableManager getTableManager() {
        return tableManager;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Inserts the entity, replacing the row with the same primary key; returns the row id. */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        if (entity instanceof Collection) {
            return save((Collection<?>) entity);
        }
        SQLiteDatabase db = db();
        EntityTable table = tableManager.table(db, entity.getClass());
        if (config.debugged) {
            Log.d(TAG, "save " + table.name);
        }
        long id = db.insertWithOnConflict(table.name, null, table.toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1 && table.isAutoKey()) {
            table.setKey(entity, id);
        }
        return id;
    }

    /** Saves each entity in one transaction; returns how many were stored. */
    public int save(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = db();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null && save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        SQLiteDatabase db = db();
        EntityTable table = tableManager.table(db, builder.getQueryClass());
        String sql = builder.createSql(table.name);
        if (config.debugged) {
            Log.d(TAG, sql);
        }
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, builder.getWhereArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(builder.getQueryClass().cast(table.fromCursor(cursor)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Deletes the rows the builder matches (all rows of its table without a where clause). */
    public int delete(WhereBuilder where) {
        SQLiteDatabase db = db();
        EntityTable table = tableManager.table(db, where.getTableClass());
        if (config.debugged) {
            Log.d(TAG, "delete from " + table.name + " where " + where.getWhere());
        }
        return db.delete(table.name, where.getWhere(), where.getWhereArgs());
    }
}
