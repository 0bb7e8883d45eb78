/*
 * Binds one service to a scope under its reified class T, using the given value provider and
 * factory.
 */
package app.bridge

import injection.Scope
import ui.value.ValueProvider

object SingleServiceBinder {
    inline fun <reified T> bindService(
        scope: Scope,
        valueProvider: ValueProvider,
        factory: () -> T,
    ) {
        scope.bind(T::class, valueProvider, factory)
    }
}
