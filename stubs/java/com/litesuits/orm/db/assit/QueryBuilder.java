/* Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm), written from the app's callers:
 * QueryBuilder.create(Entity.class).where("sql with ?", args...).appendOrderDescBy("column"),
 * run by LiteOrm.query. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private String[] whereArgs;
    private final List<String> orders = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.whereArgs = WhereBuilder.toArgs(args);
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orders.add(column + " DESC");
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String createSql(String table) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(table);
        if (where != null && where.trim().length() > 0) {
            sb.append(" WHERE ").append(where);
        }
        for (int i = 0; i < orders.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orders.get(i));
        }
        return sb.toString();
    }
}
