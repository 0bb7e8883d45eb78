/*
 * Exposes a Kotlin boolean function as a java.util.function.Predicate.
 */
package app.cardservice

import java.util.function.Predicate

class PredicateAdapter2(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(i: Any?): Boolean {
        return function.invoke(i)
    }
}
