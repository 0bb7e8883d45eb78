/*
 * Ascending comparator; reversed() hands back the ReverseNaturalOrder singleton instead of
 * wrapping.
 */
package sorting

object NaturalOrder : Comparator<Comparable<Any?>> {
      override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
      override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrder
}
