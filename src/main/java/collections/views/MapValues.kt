/*
 * Exposes a MapBuilder's values as a mutable collection view rather than a set, since values can
 * repeat. Lookups and clearing go to the backing map, removals go through map indices after
 * calling new__4, and adding always throws.
 */
package collections.views

import java.util.AbstractCollection

import kotlin.collections.builders.MapBuilder

@Suppress("EXPOSED_SUPER_CLASS")
internal class MapValues<V> : AbstractCollection<V> {
    constructor(map: MapBuilder<*, V>) {
        this.map = map
    }
    
    val map: MapBuilder<*, V>
    
    override val size: Int get() = map.size
    
    override fun iterator(): MutableIterator<V> = MapBuilder.try__2(map)
    
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    
    override fun clear() = map.clear()
    
    /**
     * this__2 yields a single index and const__3 removes only that entry. So if two keys share the
     * value, one remove call leaves one of them in place.
     */
    override fun remove(element: V): Boolean {
        map.new__4()
        val index = map.this__2(element)
        if (index < 0) return false
        map.const__3(index)
        return true
    }
    
    override fun removeAll(elements: Collection<V>): Boolean {
        map.new__4()
        return super.removeAll(elements)
    }
    
    override fun retainAll(elements: Collection<V>): Boolean {
        map.new__4()
        return super.retainAll(elements)
    }
    
    override fun contains(element: V): Boolean = map.containsValue(element)
    
    override fun isEmpty(): Boolean = map.isEmpty()
}
