/*
 * Holds global environment flags and a registry of weakly held callbacks, and pushes the derived
 * main-switch state to those callbacks. addCallback prunes cleared references and registers under
 * a lock on the callbacks registry. notifyStateChanged checks for emptiness under that lock but
 * iterates outside it, so callbacks run without the lock held. Both flags are plain fields, so
 * they must be set before calling notifyStateChanged for callbacks to see the new state.
 */
package envconfig

import app.card.util.ListenerRegistry
import callback2.Callback
import callback2.EnvListener

import java.lang.ref.WeakReference

object EnvConfigManager {
    @JvmField
    val callbacks: ListenerRegistry<Callback> = ListenerRegistry()
    @JvmField
    val envListeners: ListenerRegistry<EnvListener> = ListenerRegistry()
    @JvmField
    var bootWizardFinished = false
    @JvmField
    var userProtocolAgreed = false
    @JvmField
    var env = 1

    fun addCallback(callback: Callback) {
        val registry = EnvConfigManager.callbacks
        synchronized(registry) {
            val iterator = EnvConfigManager.callbacks.listeners.iterator() as Iterator<*>
            var found = false

            // Drop cleared references and register the callback only once
            while (true) {
                if (!iterator.hasNext()) {
                    if (!found) {
                        // Stored as a WeakReference, so registering does not keep the callback
                        // alive. The caller must hold its own strong reference for notifications
                        // to continue.
                        EnvConfigManager.callbacks.listeners.add(WeakReference(callback))
                    }

                    break
                }

                val reference = iterator.next() as WeakReference<*>
                val listener = reference.get()
                // get() returns null once the callback has been collected, and such stale entries
                // are dropped while scanning.
                if (listener == null) {
                    EnvConfigManager.callbacks.listeners.remove(reference)
                } else if (listener === callback) {
                    found = true
                }
            }
        }
    }

    /**
     * Each callback receives isAppMainSwitchOn read at the moment it is called.
     */
    @JvmStatic
    fun notifyStateChanged() {
        val hasCallbacks: Boolean
        val registry = EnvConfigManager.callbacks
        synchronized(registry) {
            // Only this emptiness check is done inside the lock.
            hasCallbacks = !EnvConfigManager.callbacks.listeners.isEmpty()
        }
        if (hasCallbacks) {
            val iterator = EnvConfigManager.callbacks.iterator() as Iterator<Callback>
            while (iterator.hasNext()) {
                val callback = iterator.next()
                // The value is evaluated again for each call, so a flag changed by an earlier
                // callback affects the ones after it.
                callback.callback(isAppMainSwitchOn)
            }
        }
    }

    /**
     * On only when both flags are set. Boot wizard finished without the user protocol agreed
     * yields false.
     */
    val isAppMainSwitchOn: Boolean
        get() = EnvConfigManager.bootWizardFinished && EnvConfigManager.userProtocolAgreed
}
