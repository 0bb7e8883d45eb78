package app.compat

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observers and callbacks of the monitors and hubs: copy-on-write, so a notification loop can run
 * while another thread adds one; an observer is held once.
 */
class ObserverList<T> : CopyOnWriteArrayList<T>() {
    fun addObserver(observer: T): Boolean = addIfAbsent(observer)
}
