/*
 * Adapts a Kotlin boolean lambda to java.util.function.Predicate, for example for removeIf.
 */
package card.api

import java.util.function.Predicate

class CardPredicateAdapter(private val predicate:(Any?) -> Boolean):Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return predicate.invoke(t)
    }

}
