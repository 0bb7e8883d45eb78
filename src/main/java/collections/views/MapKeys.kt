/*
 * Exposes a MapBuilder's keys as a mutable set view backed by the map. Membership, size and
 * emptiness are read from the map, removing a key removes its entry, and adding always throws.
 */
package collections.views

import app.functional.FunctionalSet

import kotlin.collections.builders.MapBuilder

@Suppress("EXPOSED_SUPER_CLASS")
internal class MapKeys<E> : FunctionalSet<E> {
    constructor(map: MapBuilder<E, *>) {
        this.map = map
    }
    
    val map: MapBuilder<E, *>
    
    override val size: Int get() = map.size
    
    override fun iterator(): MutableIterator<E> = MapBuilder.new__2(map)
    
    override fun contains(element: E): Boolean = map.containsKey(element)
    
    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    
    /**
     * Returns true only when class__3 gives a non-negative result. A negative result means the key
     * was not matched.
     */
    override fun remove(element: E): Boolean = map.class__3(element) >= 0
    
    /**
     * Like the other views, this calls new__4 on the map before delegating to the inherited bulk
     * removal.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        map.new__4()
        return super.removeAll(elements)
    }
    
    override fun retainAll(elements: Collection<E>): Boolean {
        map.new__4()
        return super.retainAll(elements)
    }
    
    override fun clear() = map.clear()
    
    override fun isEmpty(): Boolean = map.isEmpty()
}
