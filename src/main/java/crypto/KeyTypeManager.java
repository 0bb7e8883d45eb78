/*
 * Base for managers of a protobuf key type: the constructor indexes the supplied primitive
 * factories by the primitive class each one produces and publishes them as a read-only map, and
 * subclasses name their key type through getKeyType.
 */
package crypto;

import com.google.protobuf.MessageLite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 从proto消息处理密钥的类的基类，即key manager。
 */
public abstract class KeyTypeManager<KeyProtoT extends MessageLite> {

    /**
     * 原始类
     * @param <PrimitiveT> 原始类型
     * @param <KeyT> 密钥类型
     */
    public static abstract class PrimitiveFactory<PrimitiveT, KeyT> {
        public final Class<PrimitiveT> primitiveClass;

        public PrimitiveFactory(Class<PrimitiveT> primitiveClass) {
            this.primitiveClass = primitiveClass;
        }
    }

    // 一个map   原始类 -> 原始工厂
    public final Map<Class<?>, PrimitiveFactory<?, KeyProtoT>> factoriesByPrimitive;

    /**
     * @param primitiveFactories 原始类工厂列表
     */
    @SafeVarargs
    public KeyTypeManager(PrimitiveFactory<?, KeyProtoT>... primitiveFactories) {
        // 初始化一个map
        Map<Class<?>, PrimitiveFactory<?, KeyProtoT>> factories = new HashMap<>();
        // A repeated primitive class aborts construction with IllegalArgumentException, so each
        // class maps to exactly one factory; passing no factories leaves the map empty.
        for (PrimitiveFactory<?, KeyProtoT> factory : primitiveFactories) {
            if (factories.containsKey(factory.primitiveClass)) {
                throw new IllegalArgumentException(
                        "KeyTypeManager constructed with duplicate factories for primitive "
                                + factory.primitiveClass.getCanonicalName());
            }
            factories.put(factory.primitiveClass, factory);
        }
        if (primitiveFactories.length > 0) {
            Objects.requireNonNull(primitiveFactories[0]);
        }
        // The unmodifiable view stops holders of factoriesByPrimitive from adding or removing
        // entries after construction.
        this.factoriesByPrimitive = Collections.unmodifiableMap(factories);
    }

    public abstract String getKeyType();
}
