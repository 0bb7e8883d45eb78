/*
 * Holds two process-wide concurrent maps keyed by Kotlin class: one of lazily created serializers,
 * and one of functions that build a value from a list.
 */
package app.channel.server;

import kotlin.Lazy;
import kotlin.reflect.KClass;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class SerializerRegistry {
    public static final SerializerRegistry INSTANCE = null;
    public static final ConcurrentHashMap<KClass<?>, Lazy<?>> serializers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<KClass<?>, Function1<List<? extends Object>, ?>> deserializers = new ConcurrentHashMap<>();
}
