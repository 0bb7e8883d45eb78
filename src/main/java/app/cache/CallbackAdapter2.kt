/*
 * Adapts a wrapped one-argument function to both ThrowingConsumer and ResultCallback, so either
 * interface forwards the value to it; kind never changes the result.
 */
package app.cache

import app.invalidation.InvalidationClient.ResultCallback
import util.function.ThrowingConsumer

@Suppress("UNCHECKED_CAST")
class CallbackAdapter2(
    private val target: Any,
    private val kind: Int,
) : ThrowingConsumer<Any?>, ResultCallback {

    override fun accept(value: Any?) {
        // Every kind forwards the value to the wrapped function.
        when (kind) {
            0 -> (target as Function1<Any?, *>).invoke(value)
            else -> (target as Function1<Any?, *>).invoke(value)
        }
    }

    /**
     * Delegates to accept, so a target that is not a Function1 fails here with a
     * ClassCastException.
     */
    override fun callback(value: Any?) {
        accept(value)
    }
}
