/*
 * Hands out one reusable convertor per class, creating it reflectively when first requested and
 * keeping it in a shared concurrent map.
 */
package app.convert

import java.util.concurrent.ConcurrentHashMap

object ConvertorFactory {

    // One shared convertor instance per convertor class
    @JvmField
    val cache = ConcurrentHashMap<Class<out Convertor<*, *>>, Convertor<*, *>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    operator fun <T, R> get(clazz: Class<out Convertor<T, R>>): Convertor<T, R> {
        // A cache miss calls the class's no-argument constructor and stores the new instance under
        // that class.
        return (cache[clazz] ?: clazz.newInstance().apply { cache[clazz] = this }) as Convertor<T, R>
    }
}
