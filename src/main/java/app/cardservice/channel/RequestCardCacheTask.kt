/*
 * Rebuilds a card's cached UI data and delivers it to the callback registered for that card in
 * policy.callbacks. It runs only when both flags are set and a config exists. It creates UI data
 * via policy.staticService, runs the "normal" or "advice" CardDataProcessor on it, and converts it
 * with policy.convertUiData. Unlike the observe task, it checks neither preload state nor
 * category.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import card.service.CardDataProcessor

class RequestCardCacheTask(
    private val cacheEnabled: Boolean,
    private val notifyEnabled: Boolean,
    private val policy: UiDataChannelPolicy,
    private val cardIdentify: CardIdentify
) : Runnable {
    override fun run() {
        if (!this.cacheEnabled || !this.notifyEnabled) {
            return
        }
        val config = this.policy.cardService.getCardConfig(this.cardIdentify.cardType) ?: return
        val cacheData = this.policy.staticService.createUiData(this.cardIdentify, config)
        if (cacheData == null) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") { CardIdentifyFormatter.describe(this.cardIdentify) + "requestCardCache: return cacheData null" }
            return
        }

        // Advice cards outside category 1 use the "advice" strategy
        val usString = if (config.category == 1 || config.type != 60) {
            "normal"
        } else {
            "advice"
        }

        // A missing processor leaves cacheData as created, and the return value is ignored.
        Injector.factoryByName<CardDataProcessor>(usString)?.processCard(cacheData)

        runCatching {
            val data = policy.convertUiData(cacheData, cardIdentify)
            if (data != null) {
                // A failing callback must not stop the notification
                runCatching {
                    // A card with no registered callback is skipped silently, yet the notify log
                    // below still runs.
                    this.policy.callbacks[this.cardIdentify]?.invoke(data)
                }
                DebugLog.logDebugLazy("UiDataChannelPolicy") {
                    CardIdentifyFormatter.describe(this.cardIdentify) + "requestCardCache: notify" }
            }
        }.onFailure {
            // Only conversion errors reach here, because callback errors are swallowed by the
            // inner runCatching.
            DebugLog.logWarn("UiDataChannelPolicy", "requestCardCache: convertUiData error = ${it.message}")
        }
    }
}
