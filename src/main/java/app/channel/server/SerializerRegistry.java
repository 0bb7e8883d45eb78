package app.channel.server;

import app.result.Lazy;
import reflect.ClassDescriptor;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class SerializerRegistry {
    public static final SerializerRegistry INSTANCE = null;
    /**
     * Process-wide maps keyed by class descriptor; ConcurrentHashMap allows concurrent lookups and
     * inserts without extra locking.
     */
    public static final ConcurrentHashMap<ClassDescriptor<?>, Lazy<?>> serializers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<ClassDescriptor<?>, Function1<List<? extends Object>, ?>> deserializers = new ConcurrentHashMap<>();
}
