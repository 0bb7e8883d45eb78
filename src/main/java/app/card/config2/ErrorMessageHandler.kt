/*
 * Wraps one untyped value and exposes it as text by casting it to Exception, or as a consumer by
 * casting it to a one-argument function.
 */
package app.card.config2

import app.data.callback.Supplier
import util.function.ThrowingConsumer

class ErrorMessageHandler(
    private val value: Any,
    private val type: Int,
) : ThrowingConsumer<Any?>, Supplier<String> {
    override fun get() = (value as Exception).toString()
    override fun accept(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as Function1<Any?, Any>).invoke(obj)
    }
}
