/*
 * Adapts a Kotlin function to ThrowingConsumer. Both kind branches call callback with the value
 * and discard its result.
 */
package app.action

import util.function.ThrowingConsumer

internal class ConsumerAdapter(
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
