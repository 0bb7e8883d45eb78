/*
 * Adapts a Kotlin one-argument function to ThrowingConsumer, discarding whatever the function
 * returns.
 */
package app.card.provider

import util.function.ThrowingConsumer

class Function1Wrapper(
    private val function: (Any?) -> Any?
) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
