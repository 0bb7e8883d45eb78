/*
 * Wraps a Kotlin function as a java.util.function.Predicate; test calls the same function whatever
 * kind holds.
 */
package card.config2

import java.util.function.Predicate

class PredicateAdapter(
    private val function: (Any?) -> Boolean,
    private val kind: Int
) : Predicate<Any?> {

    override fun test(t: Any?): Boolean {
        return when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }

}
