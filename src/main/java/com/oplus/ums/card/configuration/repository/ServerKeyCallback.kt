/*
 * Logs the received key, then takes the pending subscription stored under that key out of the
 * manager and disposes it.
 */
package com.oplus.ums.card.configuration.repository

import logging.Logger2

class ServerKeyCallback(private val manager: CardConfigurationManager) : Function1<Long, Unit> {

    override fun invoke(key: Long) {
        Logger2.info("CardConfigurationManager", "requestCardConfigsFromServer key: $key")
        val pendingSubscription = manager.pendingCallbacks.remove(key)
        // Disposal is skipped when remove returns null.
        pendingSubscription?.dispose()
    }
}
