/*
 * accept treats payload as a one-argument function, and every kind value takes the same call. get
 * treats payload as a DeadObjectException and puts it into the message text.
 */
package app.card2

import android.os.DeadObjectException
import util.function.ThrowingConsumer
import app.data.callback.Supplier

class ErrorReporter(
    private val payload: Any,
    private val kind: Int,
)
    : ThrowingConsumer<Any?>, Supplier<String> {
    override fun accept(t: Any?) {
        when(kind) {
            0 -> (payload as (Any?) -> Unit)(t)
            1 -> (payload as (Any?) -> Unit)(t)
            else -> {
                (payload as (Any?) -> Unit)(t)
            }
        }
    }

    override fun get(): String =
        "insert DeadObjectException:${payload as DeadObjectException}"
}
