/*
 * toList drains one iterator into a read-only List, and filter returns a lazy FilteringSequence
 * whose predicate runs only during iteration.
 */
package app.util3

fun <T> TextIterable<T>.toList(): List<T> {
    val list = ArrayList<T>()
    val iterator = iterator()
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list.toList()
}

fun <T> TextIterable<T>.filter(predicate: Function1<T, Boolean>): TextIterable<T> {
    return FilteringSequence(this, predicate)
}
