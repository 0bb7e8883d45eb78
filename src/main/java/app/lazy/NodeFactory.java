/*
 * Factory for this package's lazy-value types: producers, map nodes, transforms, converters,
 * stores and suppliers, most of them built from Kotlin function callbacks.
 */
package app.lazy;

import lang.function.UnitValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface NodeFactory {
    <T> Producer<T> createLazy(Function0<? extends T> provider);

    Producer createConstant(Function0 value);

    <K, V> MapNode<K, V> createNode();

    <K, V> Transform<K, V> createTransform(Function1<? super K, ? extends V> mapper);

    <K, V> Converter<K, V> createConverter(Function1<? super K, ? extends V> lookup);

    <K, V> Store<K, V> createStore();

    <T> ValueSupplier<T> createSupplier(Function0<? extends T> lookup);

    <T> Producer<T> createSafe(Function0<? extends T> main,
                               Function1<? super Boolean, ? extends T> fallback,
                               Function1<? super T, UnitValue> cleanup);
}
