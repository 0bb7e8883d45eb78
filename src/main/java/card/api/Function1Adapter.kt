package card.api

import app.rx2.ResultValue
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

class Function1Adapter(
    private val function: (Any?) -> Any?,
    private val kind: Int
) : ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?> {
    // kind 0 maps to a list, any other kind to a result value
    override fun apply(t: Any?): Any? {
        // The cast throws ClassCastException if the function returns the wrong type for this kind.
        return when (kind) {
            0 -> function(t) as List<*>
            else -> function(t) as ResultValue<*>
        }
    }

    override fun accept(t: Any?) {
        function(t)
    }
}
