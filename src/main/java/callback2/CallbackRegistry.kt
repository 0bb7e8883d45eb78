package callback2

import app.card.util.ListenerRegistry

import java.lang.ref.WeakReference

object CallbackRegistry {
    @JvmField
    val callbacks: ListenerRegistry<Callback> = ListenerRegistry()
    @JvmField
    val statusListeners: ListenerRegistry<EnvListener> = ListenerRegistry()
    @JvmField
    var resumed = false
    @JvmField
    var visible = false
    @JvmField
    var sequence = 1

    /**
     * Callbacks are held weakly and matched by identity, so the same instance is registered at
     * most once.
     */
    fun addCallback(callback: Callback) {
        val registry = CallbackRegistry.callbacks
        synchronized(registry) {
            val iterator = CallbackRegistry.callbacks.listeners.iterator() as Iterator<*>
            var found = false

            // Drop cleared references and register the callback only once
            while (true) {
                if (!iterator.hasNext()) {
                    if (!found) {
                        CallbackRegistry.callbacks.listeners.add(WeakReference(callback))
                    }

                    break
                }

                val reference = iterator.next() as WeakReference<*>
                val listener = reference.get()
                if (listener == null) {
                    CallbackRegistry.callbacks.listeners.remove(reference)
                } else if (listener === callback) {
                    found = true
                }
            }
        }
    }

    /**
     * Each callback receives isActive() read at the moment it is called.
     */
    fun notifyCallbacks() {
        val hasCallbacks: Boolean
        val registry = CallbackRegistry.callbacks
        synchronized(registry) {
            hasCallbacks = !CallbackRegistry.callbacks.listeners.isEmpty()
        }
        // Iteration runs outside the registry monitor, so callbacks are invoked without that lock
        // held.
        if (hasCallbacks) {
            val iterator = CallbackRegistry.callbacks.iterator() as Iterator<Callback>
            while (iterator.hasNext()) {
                val callback = iterator.next()
                callback.callback(isActive())
            }
        }
    }

    /**
     * Active only when both flags are set. Resumed but hidden yields false.
     */
    fun isActive(): Boolean = CallbackRegistry.resumed && CallbackRegistry.visible
}
