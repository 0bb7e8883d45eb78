/*
 * Runtime-retained type annotation listing call adapter kinds, so reflection can read them from
 * annotated classes.
 */
package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CallAdapter {
    // Naming it value lets uses omit the name, e.g. @CallAdapter(CallAdapterType.RxJava2).
    CallAdapterType[] value();

    public enum CallAdapterType {
        Default, RxJava2
    }
}
