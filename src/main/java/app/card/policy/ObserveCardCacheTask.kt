/*
 * Runnable that, when a card starts being observed, pushes cached UI data straight to the
 * observer. Each gate ends the run early with a debug log: the config must be present, the preload
 * provider must report a preloaded state, the card's category and type must be supported, and the
 * cache manager must return data. Data that passes every gate goes to a named CardDataProcessor
 * and then to the callback.
 */
package app.card.policy

import android.content.ContentProviderClient
import android.os.Bundle
import app.cardservice.util.ContentProviderClientUtil
import card.service.CardDataProcessor
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

class ObserveCardCacheTask(
    private val config: DecisionCardConfig?,
    private val policy: UiDataChannelPolicy,
    private val cardIdentify: CardIdentify,
    private val callback: (Any) -> Unit
) : Runnable {

    override fun run() {
        if (config == null) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache: cardConfig is null, cardIdentify=$cardIdentify"
            }
            return
        }

        var isPreLoad = false
        var acquire: ContentProviderClient? = null
        try {
            // An unstable client is used so that the provider process dying does not also kill
            // this process; the call then throws and is handled below.
            acquire = policy.context
                .contentResolver
                .acquireUnstableContentProviderClient(UiDataChannelPolicy.PRELOAD_URI)
            acquire?.let {
                val result = it.call("getPreLoadState", null, Bundle())
                // A null result bundle or an absent key counts as not preloaded.
                isPreLoad = result?.getBoolean("key_preload") ?: false
                DebugLog.logDebug("UiDataChannelPolicy", "getPreLoadState, state=$isPreLoad")
            }
        } catch (e: Exception) {
            DebugLog.logError("UiDataChannelPolicy", "getPreLoadState fail: ${e.message}")
        } finally {
            // Runs on every path, including when acquisition returned null or the call threw.
            ContentProviderClientUtil.delayCloseContentProviderClient(acquire)
        }

        if (!isPreLoad) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache: app isn't preload, cardIdentify=$cardIdentify"
            }
            return
        }

        val category = config.category
        val type = config.type

        // Type 60 is rejected whatever the category, and only categories 1, 2, 3 and 6 pass. For
        // example, category 2 with type 10 is supported, while category 4 with type 10 is not.
        val isSupport = type != 60 && (category == 1 || category == 2 || category == 3 || category == 6)
        if (!isSupport) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache: card is not support, cardIdentify=$cardIdentify"
            }
            return
        }

        val cacheData = policy.cacheManager.getCache(
            cardIdentify,
            config
        )
        if (cacheData == null) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache: return cacheData null, cardIdentify=$cardIdentify"
            }
            return
        }
        // "advice" is chosen only for type 60 outside category 1. For example, category 1 with
        // type 60 gives "normal", and category 2 with type 60 gives "advice".
        val key = if (category == 1 || type != 60) "normal" else "advice"
        // If no processor is registered under the key, processing is skipped and the callback
        // still runs.
        Injector.factoryByName<CardDataProcessor>(key)?.processCard(cacheData)
        // Errors from the callback, including converting the UI data, are logged as warnings and
        // are not rethrown.
        try {
            callback.invoke(cacheData.uiData)
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache notify data, cardIdentify=$cardIdentify"
            }
        } catch (e: Throwable) {
            DebugLog.logWarn(
                "UiDataChannelPolicy",
                "$cardIdentify observeCardCache: convertUiData error = ${e.message}"
            )
        }
    }
}
