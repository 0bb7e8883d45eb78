/*
 * Runtime-retained annotation for types, listing string values plus optional test, dev and pre_rls
 * arrays.
 */
package app.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BuildVariants
{
    String[] value();

    /**
     * The default is a one-element array holding an empty string, not an empty array.
     */
    String[] test() default "";

    String[] dev() default "";

    String[] pre_rls() default "";
}
