/*
 * Runnable that serves a forced refresh from the cache instead of a fresh request. It does
 * anything only when both isEnabled and isForced are set. It first removes the card from
 * ForceUpdateChecker's blocked set, then looks up the card's record and config, fetches the cached
 * data, and runs it through a CardDataProcessor. Finally it hands the UI data to whatever callback
 * policy.callbacks holds for the card.
 */
package app.card.policy

import card.service.CardDataProcessor
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

class RequestCardCacheTask(
    private val isEnabled: Boolean,
    private val isForced: Boolean,
    private val cardIdentify: CardIdentify,
    private val policy: UiDataChannelPolicy
) : Runnable {

    override fun run() {
        if (!isEnabled || !isForced) {
            return
        }
        // Runs before the record lookup, so the card is unblocked even when it has no record, no
        // config or no cache.
        ForceUpdateChecker.getBlockedCardIds().remove(cardIdentify)
        val card = policy.cardDataSource.getCardRecord(cardIdentify)
        if (card == null) {
            return
        }
        val config = card.config ?: return
        val cacheData = policy.cacheManager.getCache(
            cardIdentify,
            config
        )
        if (cacheData != null) {
            val category = config.category
            val cardType = config.type

            // "normal" for category 1 or any type other than 60. For example, category 3 with type
            // 60 gives "advice".
            val dataType = if (category == 1 || cardType != 60) {
                "normal"
            } else {
                "advice"
            }
            Injector.factoryByName<CardDataProcessor>(dataType)?.processCard(cacheData)
        }

        if (cacheData == null) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "$cardIdentify requestCardCache: return cacheData null"
            }
        } else {
            try {
                // If no callback is registered, nothing is delivered, but the notify line is still
                // logged.
                val callback = policy.callbacks[cardIdentify]
                callback?.invoke(cacheData.uiData)
                DebugLog.logDebugLazy("UiDataChannelPolicy") {
                    "$cardIdentify requestCardCache: notify"
                }
            } catch (e: Throwable) {
                // Callback and conversion errors are swallowed after this warning.
                DebugLog.logWarn(
                    "UiDataChannelPolicy",
                    "$cardIdentify requestCardCache: convertUiData error = ${e.message}"
                )
            }
        }
    }
}
