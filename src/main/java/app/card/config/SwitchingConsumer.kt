/*
 * Adapts a function to ThrowingConsumer; kind is checked, but both branches call the function with
 * the argument and ignore its result.
 */
package app.card.config

import util.function.ThrowingConsumer

class SwitchingConsumer(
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
