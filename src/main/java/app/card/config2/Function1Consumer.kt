/*
 * Adapts a one-argument function into a ThrowingConsumer, discarding whatever the function
 * returns.
 */
package app.card.config2

import util.function.ThrowingConsumer

class Function1Consumer(
    private val function: (Any?) -> Any?,
    private val type: Int,
) : ThrowingConsumer<Any?> {
    override fun accept(obj: Any?) {
        function.invoke(obj)
    }
}
