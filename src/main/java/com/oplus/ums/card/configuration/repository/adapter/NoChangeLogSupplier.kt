/*
 * Builds the no-change log text, reading the adapter's current set only when invoked.
 */
package com.oplus.ums.card.configuration.repository.adapter

internal object NoChangeLogSupplier : () -> String {
    override fun invoke(): String {
        return "onCloudConfigChanged, no change: ${SuperChannelAdapter.superChannelServices}"
    }

}
