/*
 * Adapts a Kotlin function to an RxJava Consumer; every kind, including values above 4, calls the
 * function with the value and drops its result.
 */
package app.cache

import io.reactivex.functions.Consumer

/** Bridges a Kotlin function into a single-method callback. */
class FunctionCallbackAdapter(
    private val function: (Any?) -> Any,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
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
