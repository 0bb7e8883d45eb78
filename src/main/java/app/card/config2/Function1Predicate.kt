/*
 * Turns a one-argument function into a Predicate, casting its result, which must be Boolean.
 */
package app.card.config2

import java.util.function.Predicate

class Function1Predicate(private val function: (Any?) -> Any?) : Predicate<Any?> {
    override fun test(obj: Any?) : Boolean {
        return function.invoke(obj) as Boolean
    }
}
