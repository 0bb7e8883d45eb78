/*
 * Static registry of two concurrent maps keyed by Kotlin class: one holds lazily created values,
 * the other functions that build a value from a list.
 */
package app.registry3;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ProviderRegistry {
    public static final ProviderRegistry INSTANCE;
    public static final ConcurrentHashMap<KClass<?>, Lazy<?>> factories;
    public static final ConcurrentHashMap<KClass<?>, Function1<List<?>, ?>> converters;

    static {
        INSTANCE = null;
        factories = new ConcurrentHashMap();
        converters = new ConcurrentHashMap();
    }
}
