/*
 * Wraps a Kotlin lambda for use where a java.util.function.Predicate is required.
 */
package card.api

import java.util.function.Predicate

class PredicateAdapter(private val predicate:(Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return predicate.invoke(t)
    }

}
