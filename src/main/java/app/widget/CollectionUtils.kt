package app.widget

object CollectionUtils {
    /** Initial capacity for a list built from [items]: their size, or 10 when it is not known. */
    @JvmStatic
    fun initialCapacity(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    @JvmStatic
    fun sizeOf(items: Iterable<*>): Int = initialCapacity(items)

    @JvmStatic
    fun collectionSize(items: Iterable<*>): Int = initialCapacity(items)
}
