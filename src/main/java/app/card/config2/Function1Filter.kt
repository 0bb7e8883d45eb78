/*
 * Adapts a one-argument function into a Predicate; the function must return a Boolean.
 */
package app.card.config2

import java.util.function.Predicate

class Function1Filter(private val function: (Any?) -> Any?) : Predicate<Any?> {
    override fun test(obj: Any?) : Boolean {
        return function.invoke(obj) as Boolean
    }
}
