/*
 * Presents a MapBuilder's entries as a mutable set view. Reads, size, clearing and removals act
 * directly on the backing map, while add and addAll always throw. Every removal path first calls
 * new__4 on the map. Single removal then locates the key itself, while bulk removal falls back to
 * the inherited element-by-element logic of FunctionalSet.
 */
package collections.views

import app.functional.FunctionalSet

import kotlin.collections.builders.MapBuilder

@Suppress("EXPOSED_SUPER_CLASS")
internal class MapEntries<K, V> : FunctionalSet<MutableMap.MutableEntry<K, V>> {
    constructor(map: MapBuilder<K, V>) {
        this.map = map
    }
    
    val map: MapBuilder<K, V>
    
    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
            if (element !is Map.Entry<*, *>) false else map.case__3(element)
    
    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = MapBuilder.do__2(map)
    
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()
    
    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
            throw UnsupportedOperationException()
    
    /**
     * An entry is removed only when its key is found and the value stored at that index equals the
     * entry's value. For example, removing (a, 2) from a map holding a→1 returns false and leaves
     * the map unchanged.
     */
    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        if (element !is Map.Entry<*, *>) return false
        map.new__4()
        val index = map.goto__3(element.key)
        if (index < 0 || map.try__4!![index] != element.value) return false
        map.const__3(index)
        return true
    }
    
    /**
     * new__4 runs once before the inherited loop, not once per element.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        map.new__4()
        return super.removeAll(elements)
    }
    
    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        map.new__4()
        return super.retainAll(elements)
    }
    
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
            map.try__4(elements as Collection<*>)
    
    /**
     * Clears the whole backing map, not just a view.
     */
    override fun clear() = map.clear()
    
    override fun isEmpty(): Boolean = map.isEmpty()
    
    override val size: Int get() = map.size
}
