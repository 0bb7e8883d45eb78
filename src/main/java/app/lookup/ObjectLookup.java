/*
 * Fetches a value from a map keyed by Kotlin class objects, converting the Java Class first and
 * throwing NullPointerException with msg when absent.
 */
package app.lookup;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Reflection;

public final class ObjectLookup {
    public static Object getRequired(Class type, ConcurrentHashMap map, String msg) {
        Object value = map.get(Reflection.getOrCreateKotlinClass(type));
        Objects.requireNonNull(value, msg);
        return value;
    }
}
