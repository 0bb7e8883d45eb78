/*
 * Adapts one untyped function to both consumer interfaces. mapValue returns the function's result
 * cast to a nullable CardServiceEntity, and acceptValue calls the function only for its effect and
 * drops the result.
 */
package card.display

import functional.Consumer
import functional.Consumer2
import model.CardServiceEntity

class FunctionAdapter(private val function: Function1<Any?, Any?>,
    private val kind: Int) : Consumer, Consumer2 {
    override fun mapValue(value: Any?): CardServiceEntity? {
        when (kind) {
            1 -> {
                // This cast throws ClassCastException if the function returns a non-null value of
                // another type.
                val result = function(value)
                return result as CardServiceEntity?
            }
            else -> {
                val result = function(value)
                return result as CardServiceEntity?
            }
        }
    }

    override fun acceptValue(value: Any?) {
        when(kind) {
            0 -> {
                function(value)
            }
            else -> {
                function(value)
            }
        }
    }
}
