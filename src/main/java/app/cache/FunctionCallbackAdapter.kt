package app.cache

import p8.for__2

/** Bridges a Kotlin function into a single-method callback. */
class FunctionCallbackAdapter(
    private val function: (Any?) -> Any,
    private val kind: Int
) : for__2<Any?> {

    /**
     * Every kind, including unknown ones, just invokes function, and its return value is dropped.
     */
    override fun if__4(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
