/*
 * RxJava Consumer that passes each accepted value to handler and drops its return value.
 */
package app.cardservice

import io.reactivex.functions.Consumer

class ActionConsumer(
    val handler: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        handler(value)
    }
}
