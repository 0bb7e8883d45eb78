/*
 * Wraps one target that serves one of two roles: a one-argument function that accept forwards
 * values to, or an Exception whose text get supplies.
 */
package app.cache

import app.data.callback.Supplier
import util.function.ThrowingConsumer

@Suppress("UNCHECKED_CAST")
class ExceptionMessageSupplier(
    private val target: Any,
    private val kind: Int,
) : ThrowingConsumer<Any?>, Supplier<Any> {

    override fun accept(value: Any?) {
        // Every kind forwards the value to the wrapped function.
        when (kind) {
            0 -> (target as Function1<Any?, *>).invoke(value)
            else -> (target as Function1<Any?, *>).invoke(value)
        }
    }

    /**
     * The target must be an Exception here, while accept needs a Function1, so each instance
     * supports only one of the two calls.
     */
    override fun get(): Any {
        return (target as Exception).toString()
    }
}
