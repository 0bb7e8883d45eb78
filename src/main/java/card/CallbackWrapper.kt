/*
 * Wraps one untyped value so it can act as a consumer that calls the value as a one-argument
 * function, or as a supplier of a log message about a failed task add that embeds the value as a
 * Context.
 */
package card

import android.content.Context
import util.function.ThrowingConsumer
import app.data.callback.Supplier

class CallbackWrapper(private val message: Any, private val code: Int) : ThrowingConsumer<Any?>, Supplier<String?> {
    // Every case forwards the value to the wrapped function
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (this.code) {
            0 -> {
                (message as (Any?) -> Any?).invoke(t)
            }
            1 -> {
                (message as (Any?) -> Any?).invoke(t)
            }
            else -> {
                (message as (Any?) -> Any?).invoke(t)
            }
        }
    }

    /**
     * The value is cast to Context? before concatenation, so a null value yields the text "null"
     * and any other value must be a Context for this call to return.
     */
    override fun get(): String? = "add Task failed: bean or context is null. context=" + message as Context?
}
