/*
 * Runtime-retained annotation. Its name defaults to a string holding only the NUL character, and
 * its ignore flag defaults to false.
 */
package config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigOption {
    String name() default "\0";

    boolean ignore() default false;
}
