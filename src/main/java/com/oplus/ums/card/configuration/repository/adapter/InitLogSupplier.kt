/*
 * Supplies the fixed text SuperChannelAdapter logs once during its initialisation.
 */
package com.oplus.ums.card.configuration.repository.adapter

internal object InitLogSupplier : () -> String {
    override fun invoke(): String {
        return "init and register config change callback"
    }
}
