/*
 * A mutable set view over a MapBuilder's entries: reads go straight to the map and additions are
 * refused, while remove, retainAll and removeAll each call case__3 on the map first.
 */
package app.util.collections

import app.widget.SizedAbstractSet
import kotlin.collections.builders.MapBuilder

internal class MapEntrySet<K, V>(
    private val backingMap: MapBuilder<K, V>,
) : SizedAbstractSet<Map.Entry<K, V>>() {

    override val size: Int get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun contains(element: Map.Entry<K, V>): Boolean = backingMap.goto__3(element)

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backingMap.else__3(elements)
    override fun iterator(): MutableIterator<Map.Entry<K, V>> = MapBuilder.do__2(backingMap)

    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backingMap.clear()
    /**
     * Removes only on an exact entry match: with the map holding a=1, removing a=2 finds the key's
     * index, but the value at that index in try__4 differs, so nothing changes and false is
     * returned.
     */
    override fun remove(element: Map.Entry<K, V>): Boolean {
        backingMap.case__3()
        val index = backingMap.break__3(element.key)
        if (index >= 0) {
            val values = backingMap.try__4!!
            if (values[index] == element.value) {
                backingMap.super__3(index)
                return true
            }
        }
        return false
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backingMap.case__3()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backingMap.case__3()
        return super.removeAll(elements)
    }
}
