/*
 * Wraps an untyped value as both a one-argument function consumer and a supplier of a startService
 * error message.
 */
package card

import util.function.ThrowingConsumer
import app.data.callback.Supplier

class ExceptionWrapper(private val exception: Any) : ThrowingConsumer<Any?>, Supplier<String?> {
    // Forwards the value to the wrapped function
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        (exception as (Any?) -> Any?).invoke(t)
    }

    /**
     * The value is cast to Exception? here, so a null yields "startService exception=null".
     */
    override fun get(): String? = "startService exception=" + exception as Exception?
}
