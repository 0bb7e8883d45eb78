/*
 * Caches each KClass's Java class name in a concurrent map, so repeated lookups skip computing
 * kClass.java.name.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    val classNameCache = ConcurrentHashMap<KClass<*>, String>()

    fun getJavaClassName(kClass: KClass<*>): String {
        // Under a race the name may be computed twice, but the map keeps only one entry per class.
        return classNameCache.getOrPut(kClass) { kClass.java.name }
    }
}
