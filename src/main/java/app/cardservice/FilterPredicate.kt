/*
 * java.util.function.Predicate that returns whatever the wrapped Kotlin lambda returns for each
 * tested value.
 */
package app.cardservice

import java.util.function.Predicate

class FilterPredicate<T>(
    val predicate: (T) -> Boolean
) : Predicate<T> {

    override fun test(result: T): Boolean = predicate(result)
}
