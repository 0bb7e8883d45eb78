/*
 * As a consumer it calls target as a function. As a supplier it requires target to be a
 * DeadObjectException and returns it behind an insert prefix.
 */
package card.config

import android.os.DeadObjectException
import util.function.ThrowingConsumer
import app.data.callback.Supplier

class InsertErrorHandler(
    private val target: Any,
    private val kind: Int
) : ThrowingConsumer<Any>, Supplier<Any> {
    override fun accept(t: Any?) {
        (target as (Any?) -> Any)(t)
    }

    override fun get(): Any {
        return "insert DeadObjectException:" + (target as DeadObjectException)
    }
}
