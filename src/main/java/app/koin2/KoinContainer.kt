/*
 * Sets up a container around a Koin instance. Its root scope is created eagerly and registered
 * both by qualifier in scopeKeys and by id in instances.
 */
package app.koin2

import app.koin.Koin
import app.scope.ScopeImpl
import org.koin.core.qualifier.Qualifier
import app.value.TextValue
import java.util.concurrent.ConcurrentHashMap

class KoinContainer(val koin: Koin) {
    val rootScope = ScopeImpl(RootScopeQualifier, koin)
    val scopeKeys = hashSetOf<Qualifier>()
    val instances = ConcurrentHashMap<TextValue, ScopeImpl>()

    init {
        scopeKeys.add(rootScope.qualifier)
        instances[rootScope.id] = rootScope
    }

    companion object {
        @JvmField
        val RootScopeQualifier = TextValue("_root_")
    }
}
