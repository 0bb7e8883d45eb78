package app.serverconfig

/**
 * Forwards each do__5 argument to the untyped callback, including null.
 */
class Function1Consumer(private val callback: (Any?) -> Unit) : w8.for__2<Any?> {
    override fun do__5(t: Any?) {
        callback(t)
    }
}
