/*
 * A mutable set view over a MapBuilder's keys that passes size, lookup, clearing and iteration to
 * the map and refuses additions.
 */
package app.util.collections

import app.widget.SizedAbstractSet
import kotlin.collections.builders.MapBuilder

internal class MapKeySet<E>(
    private val backingMap: MapBuilder<E, *>,
) : SizedAbstractSet<E>() {

    override val size: Int get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun contains(element: E): Boolean = backingMap.containsKey(element)

    override fun iterator(): MutableIterator<E> = MapBuilder.new__2(backingMap)

    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backingMap.clear()
    override fun remove(element: E): Boolean {
        // A non-negative result from final__3 counts as removed; unlike retainAll and removeAll,
        // no case__3 call comes first here.
        return backingMap.final__3(element) >= 0
    }

    /**
     * Both bulk operations call case__3, then leave the element-by-element work to the base set.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backingMap.case__3()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backingMap.case__3()
        return super.removeAll(elements)
    }
}
