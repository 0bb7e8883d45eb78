/*
 * Adapts a Kotlin function to an RxJava Consumer so that each accepted result is passed straight
 * to the callback, whatever the type value.
 */
package app.cardhandler

import io.reactivex.functions.Consumer

internal class CallbackAdapter<T>(private val callback: (T) -> Unit, private val type: Int) : Consumer<T> {
    override fun accept(result: T) {
        when (type) {
            0 -> callback(result)
            1 -> callback(result)
            2 -> callback(result)
            else -> callback(result)
        }
    }
}
