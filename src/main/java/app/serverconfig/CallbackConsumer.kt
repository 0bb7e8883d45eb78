/*
 * Wraps a function as an RxJava Consumer passing values through.
 */
package app.serverconfig

class CallbackConsumer<T>(private val callback: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
