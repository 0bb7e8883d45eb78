/*
 * Caches each descriptor's Java class name in a shared concurrent map, so repeated lookups skip
 * reading kClass.java.name.
 */
package app.util2

import descriptor.ClassDescriptor
import java.util.concurrent.ConcurrentHashMap

@JvmField
val classNameCache = ConcurrentHashMap<ClassDescriptor<*>, String>()

fun getJavaClassName(kClass: ClassDescriptor<*>): String {
    val cache = classNameCache
    var name = cache[kClass]
    if (name == null) {
        name = kClass.java.name
        cache[kClass] = name
    }
    return name
}
