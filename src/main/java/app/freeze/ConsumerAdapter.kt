/*
 * Adapts a lambda to ThrowingConsumer by calling it with each accepted value.
 */
package app.freeze

import util.function.ThrowingConsumer

class ConsumerAdapter(private val callback: (Any?) -> Unit) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
