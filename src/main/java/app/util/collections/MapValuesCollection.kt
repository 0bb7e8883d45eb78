/*
 * A mutable collection view over a MapBuilder's values; additions are refused, while removals call
 * case__3 and then delete whole entries from the map by index.
 */
package app.util.collections

import kotlin.collections.builders.MapBuilder

internal class MapValuesCollection<V>(
    private val backingMap: MapBuilder<*, V>,
) : AbstractMutableCollection<V>() {

    override val size: Int get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun contains(element: V): Boolean = backingMap.containsValue(element)

    override fun iterator(): MutableIterator<V> = MapBuilder.try__2(backingMap)

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backingMap.clear()
    /**
     * At most one entry goes per call: with values 1, 1 and 2, removing 1 deletes only the entry
     * at the index catch__3 returns, leaving another 1; a negative index returns false.
     */
    override fun remove(element: V): Boolean {
        backingMap.case__3()
        val index = backingMap.catch__3(element)
        if (index >= 0) {
            backingMap.super__3(index)
            return true
        }
        return false
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backingMap.case__3()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backingMap.case__3()
        return super.removeAll(elements)
    }
}
