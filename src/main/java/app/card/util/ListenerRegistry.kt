package app.card.util

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners held through weak references. Callers lock the registry itself while they change
 * [listeners]; iterating yields the listeners that are still alive, from a snapshot, so a
 * listener may be added or removed while the others are being called.
 */
class ListenerRegistry<T> : Iterable<T> {
    @JvmField
    val listeners: MutableList<WeakReference<T>> = CopyOnWriteArrayList()

    override fun iterator(): Iterator<T> {
        val alive = ArrayList<T>()
        for (reference in listeners) {
            reference.get()?.let { alive.add(it) }
        }
        return alive.iterator()
    }
}
