package app.serverconfig

/**
 * Typed form of Function1Consumer: do__5 passes t straight to callback.
 */
class CallbackConsumer<T>(private val callback: (T) -> Unit) : w8.for__2<T> {
    override fun do__5(t: T) {
        callback(t)
    }
}
