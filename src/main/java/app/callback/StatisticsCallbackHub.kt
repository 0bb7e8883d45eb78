/*
 * Keeps a list of boolean callbacks, and notifyCallbacks passes each one the ready state, which is
 * true only while both the started and resumed flags are true.
 */
package app.callback

import app.compat.ObserverList

object StatisticsCallbackHub {

    private var resumed = false

    private var started = false

    internal var version = 1

    private val callbacks = ObserverList<app.callback.BooleanCallback>()

    internal val listeners = ObserverList<app.callback.IntCallback>()

    fun addCallback(callback: app.callback.BooleanCallback) {
        callbacks.addObserver(callback)
    }

    fun notifyCallbacks() {
        // With no callbacks, the method returns before isReady is evaluated.
        if (callbacks.isEmpty()) {
            return
        }
        for (callback in callbacks) {
            callback.callback(isReady())
        }
    }

    fun isReady(): Boolean {
        return started && resumed
    }
}
