package app.koin3

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an instance of [clazz] from the globally started Koin application.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resolveInstance(
    clazz: Class<*>,
    qualifier: Qualifier? = null,
): T {
    // Throws instead of returning null when no Koin application has been started.
    val kotlinClass = clazz.kotlin
    val koin: Koin = GlobalContext.getOrNull()
        ?: throw IllegalStateException("KoinApplication has not been started")
    return koin.scopeRegistry.rootScope.get<Any?>(kotlinClass, qualifier, null) as T
}
