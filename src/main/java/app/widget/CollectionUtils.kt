package app.widget

object CollectionUtils {
    /** Initial capacity for a list built from [items]: their size, or 10 when it is not known. */
    @JvmStatic
    fun copyOf(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    @JvmStatic
    fun sizeOf(items: Iterable<*>): Int = copyOf(items)

    @JvmStatic
    fun collectionSize(items: Iterable<*>): Int = copyOf(items)
}
