/*
 * Runtime-visible type annotation giving a table name, an addedVersion defaulting to 1, and
 * indices.
 */
package app.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbTable {
    String tableName() default "";
    int addedVersion() default 1;
    DbIndex[] indices() default {};
}
