/*
 * Runtime-retained type annotation listing data format kinds, readable from annotated classes
 * through reflection.
 */
package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ConvertFactory {
    // No default exists, so each use must supply this array.
    DataType[] value();

    public enum DataType {
        String, Gson, Moshi, ProtoBuf, O_Pb
    }
}
