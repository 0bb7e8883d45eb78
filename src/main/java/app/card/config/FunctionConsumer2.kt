package app.card.config

import util.function.ThrowingConsumer

/**
 * Adapts a one-argument Kotlin function to the ThrowingConsumer interface.
 */
class FunctionConsumer2<T : Any>(private val function: Function1<T, Unit>, private val variant: Int) :
    ThrowingConsumer<T> {
    override fun accept(t: T) {
        // Every variant forwards the value to the wrapped function
        when (variant) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
