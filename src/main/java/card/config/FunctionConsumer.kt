/*
 * Adapts a one-argument function to ThrowingConsumer by calling it and dropping its return value.
 */
package card.config

import util.function.ThrowingConsumer

class FunctionConsumer(
    private val function: (Any?) -> Any,
    private val kind: Int
) : ThrowingConsumer<Any> {
    override fun accept(t: Any?) {
        function(t)
    }
}
