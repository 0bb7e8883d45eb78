package app.card

import util.function.ThrowingConsumer

class CallbackConsumer(val callback: (Any?) -> Unit, val mode: Int) : ThrowingConsumer<Any?> {
    /**
     * Performs this operation on the given argument.
     * @param t the input argument
     */
    override fun accept(t: Any?) {
        when (mode) {
            0 -> {
                callback.invoke(t)
            }
            else -> {
                callback.invoke(t)
            }
        }
    }
}
