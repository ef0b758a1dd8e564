/* Part of the LiteOrm stand-in (com.litesuits.orm), no counterpart the app calls: maps an entity
 * class to its table by reflection. Table = full class name with '.' as '_'; one column per field
 * of the class and its superclasses (static, transient and synthetic fields skipped), named after
 * the field. String/char -> TEXT, integer types and boolean (0/1) -> INTEGER, float/double -> REAL,
 * byte[] -> BLOB, any other type -> TEXT holding the value as JSON (Gson). */
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EntityTable {
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    public final Class<?> type;
    public final String name;
    public final List<Field> fields = new ArrayList<>();
    /** The @PrimaryKey field, or null when the class has none (rows then use SQLite's rowid). */
    public final Field key;
    public final AssignType keyType;

    public static EntityTable of(Class<?> type) {
        EntityTable table = TABLES.get(type);
        if (table == null) {
            table = new EntityTable(type);
            TABLES.put(type, table);
        }
        return table;
    }

    public static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = tableName(type);
        Field keyField = null;
        AssignType assign = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && keyField == null) {
                    keyField = f;
                    assign = pk.value();
                }
            }
        }
        this.key = keyField;
        this.keyType = assign;
    }

    public boolean isAutoKey() {
        return key != null && keyType == AssignType.AUTO_INCREMENT;
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            if (f == key && keyType == AssignType.AUTO_INCREMENT) {
                sb.append(f.getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            // Each column is named after its field here, and fromCursor reads it back by that
            // name; LiteOrm takes the column name from a @Column annotation when a field has one,
            // which this stub does not read.
            sb.append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f == key) {
                sb.append(" PRIMARY KEY");
            }
            if (f.getAnnotation(NotNull.class) != null) {
                sb.append(" NOT NULL");
            }
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /** The entity's field values; an AUTO_INCREMENT key still 0 or null is left out so SQLite assigns it. */
    public ContentValues toValues(Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(entity);
                String col = f.getName();
                if (f == key && keyType == AssignType.AUTO_INCREMENT
                        && (v == null || (v instanceof Number && ((Number) v).longValue() == 0))) {
                    continue;
                }
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof String) {
                    cv.put(col, (String) v);
                } else if (v instanceof Boolean) {
                    cv.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
                    cv.put(col, ((Number) v).longValue());
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Character) {
                    cv.put(col, v.toString());
                } else if (v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else {
                    cv.put(col, GSON.toJson(v, f.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** Sets the integer key SQLite assigned back on the entity (AUTO_INCREMENT keys). */
    public void setKey(Object entity, long id) {
        try {
            Class<?> t = key.getType();
            if (t == int.class || t == Integer.class) {
                key.set(entity, (int) id);
            } else if (t == long.class || t == Long.class) {
                key.set(entity, id);
            } else if (t == String.class) {
                key.set(entity, String.valueOf(id));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new entity (no-argument constructor) filled from the cursor's current row, by column name. */
    public Object fromCursor(Cursor c) {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(entity, null);
                    }
                    continue;
                }
                if (t == String.class) {
                    f.set(entity, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(entity, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, c.getDouble(i));
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (s.length() > 0) {
                        f.set(entity, s.charAt(0));
                    }
                } else if (t == byte[].class) {
                    f.set(entity, c.getBlob(i));
                } else {
                    f.set(entity, GSON.fromJson(c.getString(i), f.getGenericType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName() + " from a row", e);
        }
    }
}
