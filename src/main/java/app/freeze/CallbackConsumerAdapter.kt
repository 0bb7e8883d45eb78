/*
 * Adapts a Kotlin lambda to ThrowingConsumer, passing each accepted value straight through.
 */
package app.freeze

import util.function.ThrowingConsumer

class CallbackConsumerAdapter(private val callback: (Any?) -> Unit) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        callback.invoke(t)
    }
}
