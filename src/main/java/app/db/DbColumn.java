package app.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a DbTable entity as a stored column. An empty dbColumnName stores the field
 * under its name in snake case (eventTime becomes event_time); addedVersion is the schema version
 * in which the column appeared, and defaultValue is the SQL default used when it is added later.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbColumn {
    String dbColumnName() default "";
    int addedVersion() default 1;
    String defaultValue() default "";
}
