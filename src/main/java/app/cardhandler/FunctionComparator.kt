/*
 * Adapts a two-argument lambda into a Comparator over nullable values.
 */
package app.cardhandler

class FunctionComparator(
    private val function: (Any?, Any?) -> Int
) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = function(a, b)
}
