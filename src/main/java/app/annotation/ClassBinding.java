/*
 * A runtime annotation for types or fields that binds them to the class in value, with nullSafe
 * defaulting to true.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ClassBinding {
  Class<?> value();
  boolean nullSafe() default true;
}
