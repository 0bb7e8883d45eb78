/*
 * Handles category-5 configs by delegating to the injected CloudConfigUpdater. The updater is
 * initialized when this proxy is built. Each incoming list is logged with its size and types, then
 * passed to the updater, and the updater's result is returned. The card stream is the updater's
 * available-configs observable rather than a subject owned here.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import fenlator.BaseFenlaTor
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import io.reactivex.Observable
import logging.CardLogPrint
import cardconfig.CloudConfigUpdater
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OperationWidgetProviderProxy : BaseFenlaTor(), KoinComponent {

    private val configProvider: CloudConfigUpdater by inject()

    init {
        // The injected store is initialized as soon as this proxy is built.
        getConfigStore().initialize()
    }

    override fun accepts(raw: Any?): Boolean {
        return raw is RawCardConfigPO && raw.category == 5
    }

    override fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>? {
        val builder: StringBuilder = StringBuilder()
            .append("subscribeCloudOperationWidgetCardConfigs: cloud size = ")
            .append(data.size)
            .append(", type = ")
        // Only the type of each card is logged, in incoming order and including duplicates.
        val cloudTypes = data.map { po -> po.type }
        CardLogPrint.i("OperationWidgetProviderProxy", builder.append(cloudTypes).toString())
        // The result, including any null, is whatever the updater returns for this list.
        return getConfigStore().updateCloudOperationWidgetCardConfig(data)
    }

    override val cardsObservable: Observable<List<RawCardConfigPO>>
        get() = getConfigStore().getAvailableConfigs()

    override fun release() {}

    override val cardType: Int
        get() = 3

    /**
     * Returns the lazily injected updater, the same instance on every call.
     */
    fun getConfigStore(): CloudConfigUpdater {
        return configProvider
    }
}
