/* Stand-in for LiteOrm's @NotNull (com.litesuits.orm), written from the app's callers:
 * the field's column is created with a NOT NULL constraint. */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
