/*
 * Adapts a Kotlin function to the throwing consumer and throwing function interfaces. apply casts
 * the result to a nullable List when kind is 0, and to ResultValue otherwise.
 */
package app.card2

import app.rx2.ResultValue
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

class FunctionWrapper(private val function: (Any?) -> Any?,
                      private val kind: Int) : ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> function(value) as List<*>?
            else -> function(value) as ResultValue<*>?
        }
    }
}
