/*
 * Adapts a one-argument Kotlin function to ThrowingConsumer by forwarding each value unchanged.
 */
package app.card.provider

import util.function.ThrowingConsumer

class Function1Consumer2(private val function: Function1<Any?, Unit>) : ThrowingConsumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
