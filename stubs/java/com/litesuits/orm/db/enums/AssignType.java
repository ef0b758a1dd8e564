/* Stand-in for LiteOrm's AssignType (com.litesuits.orm), written from the app's callers:
 * how a @PrimaryKey gets its value. BY_MYSELF = the field's own value is the key;
 * AUTO_INCREMENT = SQLite assigns an integer key on insert and it is set back on the object. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
