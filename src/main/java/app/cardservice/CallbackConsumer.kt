/*
 * RxJava Consumer that hands each accepted value of type T to handler.
 */
package app.cardservice

import io.reactivex.functions.Consumer

class CallbackConsumer<T>(
    val handler: (T) -> Unit,
    val kind: Int
) : Consumer<T> {

    override fun accept(value: T) {
        handler(value)
    }
}
