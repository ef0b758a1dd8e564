/* Stand-in for LiteOrm's DataBaseConfig (com.litesuits.orm), written from the app's callers:
 * the database file name, schema version, SQL logging switch and an optional upgrade hook. */
package com.litesuits.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseConfig {
    public Context context;
    public String dbName;
    /** When true, LiteOrm logs each SQL statement it runs. */
    public boolean debugged;
    public int dbVersion = 1;
    /** Called from SQLiteOpenHelper.onUpgrade when dbVersion is raised; may be null. */
    public OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
