package app.cache

import util.function.ThrowingConsumer

/**
 * Adapts a one-argument function to ThrowingConsumer, and the function's return value is
 * discarded.
 */
class Function1Consumer(
    private val function: Function1<Any?, *>,
    private val kind: Int,
) : ThrowingConsumer<Any?> {

    override fun accept(value: Any?) {
        // Every kind forwards the value to the wrapped function.
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
