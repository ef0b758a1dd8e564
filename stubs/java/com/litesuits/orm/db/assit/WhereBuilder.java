/* Stand-in for LiteOrm's WhereBuilder (com.litesuits.orm), written from the app's callers:
 * WhereBuilder.create(Entity.class).where("sql with ?", args...) for LiteOrm.delete. Without a
 * where clause it matches every row. */
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private String[] whereArgs;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder where(String where, Object... args) {
        this.where = where;
        this.whereArgs = toArgs(args);
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    /** SQLite binds the arguments as text; booleans become 1/0 as they are stored. */
    static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof Boolean) {
                out[i] = ((Boolean) a) ? "1" : "0";
            } else {
                out[i] = String.valueOf(a);
            }
        }
        return out;
    }
}
