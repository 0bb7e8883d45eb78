/*
 * Helpers that create, clear and resize nullable generic arrays; new slots start as null, and
 * clearing covers startIndex until endIndex.
 */
package app.util.collections

internal fun <E> newArray(capacity: Int): Array<E?> {
    require(capacity >= 0) { "capacity must be non-negative." }
    @Suppress("UNCHECKED_CAST")
    return arrayOfNulls<Any>(capacity) as Array<E?> // null fill
}

internal fun <E : Any> fillNulls(array: Array<E?>, startIndex: Int, endIndex: Int) {
    for (i in startIndex until endIndex) {
        array[i] = null
    }
}

internal fun <E : Any> Array<E?>.setNullAt(index: Int) {
    this[index] = null
}

/**
 * Shrinking drops trailing elements; growing a 3-element array to 5 adds two nulls.
 */
internal fun <T : Any> copyOfSize(array: Array<T?>, newSize: Int): Array<T?> {
    @Suppress("UNCHECKED_CAST")
    return array.copyOf(newSize) as Array<T?>
}
