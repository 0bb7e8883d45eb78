/*
 * Provides a singleton no-argument function whose invoke always returns null.
 */
package app.flow

object NullInvokeLambda : Function0<Any?> {
    override fun invoke(): Any? = null
}
