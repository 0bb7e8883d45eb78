/*
 * Wraps a function as a ThrowingConsumer; kind 0 and every other kind both call it with the
 * argument and drop the result.
 */
package app.card.config

import util.function.ThrowingConsumer

class IndexedConsumer(
    private val function: (Any?) -> Any?,
    private val kind: Int,
) : ThrowingConsumer<Any?> {
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> function.invoke(arg)
            else -> function.invoke(arg)
        }
    }
}
