/*
 * Wraps a nullable-value function as an RxJava Consumer of Any?.
 */
package app.serverconfig

class Function1Consumer(private val callback: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
