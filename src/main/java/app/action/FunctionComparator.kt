/*
 * Builds a Comparator from a function. Number.toInt truncates, so a result of 0.7 compares as
 * equal.
 */
package app.action

internal class FunctionComparator(
    private val function: (any1: Any?, any2: Any?) -> Number
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = function(o1, o2).toInt()
}
