/*
 * Adapts a function to ThrowingConsumer by calling it and dropping its return value.
 */
package app.card.config

import util.function.ThrowingConsumer

class FunctionConsumer(
    private val function: (Any?) -> Any?,
) : ThrowingConsumer<Any?> {

    override fun accept(arg: Any?) {
        function.invoke(arg)
    }
}
