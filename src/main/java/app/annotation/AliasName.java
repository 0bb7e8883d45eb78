/*
 * A runtime-retained annotation for fields and methods. It gives a required primary name, plus
 * optional alternate names that default to an empty array.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AliasName {
  String value();

  String[] alternate() default {};
}
