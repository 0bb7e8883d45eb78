/*
 * A no-argument function that returns null on every call.
 */
package app.data.callback

internal object NullSupplier : () -> Any? {
    override fun invoke(): Nothing? = null
}
