/* Stand-in for LiteOrm's TableManager (com.litesuits.orm), written from the app's callers
 * (liteOrm.getTableManager().checkOrCreateTable(db, Entity.class)): creates an entity's table
 * if it does not exist yet. */
package com.litesuits.orm.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TableManager {
    private final Set<String> checked = new HashSet<>();
    private final boolean debugged;

    public TableManager(boolean debugged) {
        this.debugged = debugged;
    }

    /** Creates the table of this entity class when it is missing; true if it was checked just now. */
    public synchronized boolean checkOrCreateTable(SQLiteDatabase db, Class<?> entityClass) {
        EntityTable table = EntityTable.of(entityClass);
        if (checked.contains(table.name)) {
            return false;
        }
        String sql = table.createSql();
        if (debugged) {
            Log.d("LiteOrm", sql);
        }
        db.execSQL(sql);
        checked.add(table.name);
        return true;
    }

    /** The entity's table, created first if needed. */
    public EntityTable table(SQLiteDatabase db, Class<?> entityClass) {
        checkOrCreateTable(db, entityClass);
        return EntityTable.of(entityClass);
    }
}
