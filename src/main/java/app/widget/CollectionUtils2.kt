package app.widget

object CollectionUtils2 {
    /** A read-only snapshot of [items]. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> copyList(items: Iterable<T>): List<T> = items.toList()

    /** A new mutable list with the elements of [items]. */
    @JvmStatic
    fun <T> copyOf(items: Iterable<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> mutableCopy(items: Iterable<T>): MutableList<T> = items.toMutableList()

    /** The elements of [items] without repeats, in first-seen order. */
    @JvmStatic
    fun <T> distinct(items: Iterable<T>): List<T> = items.distinct()
}
