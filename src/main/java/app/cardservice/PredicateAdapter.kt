/*
 * Adapts a Kotlin (T) -> Boolean lambda to java.util.function.Predicate, which removeIf needs.
 */
package app.cardservice

import java.util.function.Predicate

class PredicateAdapter<T>(
    val predicate: (T) -> Boolean
) : Predicate<T> {

    override fun test(target: T): Boolean = predicate(target)
}
