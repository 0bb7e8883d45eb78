/*
 * Binds two services to a scope in one call, each under its own reified class with its own value
 * provider and factory, A before B.
 */
package app.bridge

import injection.Scope
import ui.value.ValueProvider

object ServiceBinder {
    inline fun <reified A, reified B> bindServices(
        scope: Scope,
        aValueProvider: ValueProvider,
        aFactory: () -> A,
        bValueProvider: ValueProvider,
        bFactory: () -> B,
    ) {
        scope.bind(A::class, aValueProvider, aFactory)
        scope.bind(B::class, bValueProvider, bFactory)
    }
}
