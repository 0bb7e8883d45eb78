/*
 * Lets a Kotlin (T) -> Boolean function be passed wherever a Java Predicate is expected.
 */
package app.card.config2

import java.util.function.Predicate

class FunctionPredicate<T :Any>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
