/*
 * Pushes one card's cached UI data to a callback, but only once the preload provider reports
 * preloading is done. The task looks up the card's config and asks the provider at
 * UiDataChannelPolicy.preloadUri for its preload state. It then filters by card type and category
 * and builds UI data through policy.staticService. A named CardDataProcessor adjusts the data,
 * policy.convertUiData turns it into bytes, and the bytes go to the callback. Each failed check
 * ends the run early, with at most a log line.
 */
package app.cardservice.channel

import android.content.ContentProviderClient
import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import card.service.CardDataProcessor

class ObserveCardCacheTask(
    private val policy: UiDataChannelPolicy,
    private val cardIdentify: CardIdentify,
    private val callback: (data: ByteArray) -> Unit
) : Runnable {

    override fun run() {
        DebugLog.logDebugLazy("UiDataChannelPolicy") { "observeCardCache $cardIdentify" }
        val config = policy.cardService.getCardConfig(cardIdentify.cardType)
        if (config == null) {
            return
        }
        var preloadState = false
        var client: ContentProviderClient? = null
        DebugLog.logDebug("UiDataChannelPolicy", "getPreLoadState")
        try {
            // An unstable client means a crash in the provider process surfaces here as an
            // exception, which is caught below, instead of taking this process down. Any failure
            // counts as not preloaded.
            client = policy.context.contentResolver.acquireUnstableContentProviderClient(
                UiDataChannelPolicy.preloadUri
            )
            if (client == null) {
                preloadState = false
            } else {
                // A null result bundle or a missing key both yield false.
                preloadState = client.call("getPreLoadState", null, Bundle())?.getBoolean(
                    "key_preload"
                ) ?: false
            }
        } catch (e: Exception) {
            DebugLog.logError("UiDataChannelPolicy", "getPreLoadState fail: ${e.message}")
            preloadState = false
        } finally {
            // Closing in finally releases the client on every path, including when call throws.
            client?.close()
        }
        if (!preloadState) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "observeCardCache $cardIdentify isPreloaded false"
            }
            return
        }
        // Only non-advice cards (type 60) of categories 1, 2, 3 and 6 are served from the cache
        val category = config.category
        // For example, type 5 with category 2 continues, while type 60 with category 1, or any
        // type with category 4, returns here.
        if (config.type == 60 || (category != 1 && category != 2 && category != 3 && category != 6)) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") {
                "${CardIdentifyFormatter.describe(cardIdentify)} not support category"
            }
            return
        }


        val uiData: UIData?
        val cacheData = policy.staticService.createUiData(cardIdentify, config)
        if (cacheData == null) {
            uiData = null
        } else {

            // Advice cards outside category 1 use the "advice" strategy
            val usString = if (config.category == 1 || config.type != 60) {
                "normal"
            } else {
                "advice"
            }

            // If no processor is registered under that name, cacheData is used unprocessed. The
            // return value is ignored, so only changes made to cacheData itself carry over.
            Injector.factoryByName<CardDataProcessor>(usString)?.processCard(cacheData)
            uiData = cacheData
        }

        if (uiData == null) {
            DebugLog.logDebugLazy("UiDataChannelPolicy") { "${CardIdentifyFormatter.describe(cardIdentify)} observeCardCache: return cacheData null" }
            return
        }
        // Conversion and callback errors are caught together and logged as warnings. A null
        // conversion result notifies nothing.
        runCatching {
            val data = policy.convertUiData(uiData, cardIdentify)
            if (data != null) {
                this.callback.invoke(data)
                DebugLog.logDebugLazy("UiDataChannelPolicy") {
                    "${CardIdentifyFormatter.describe(cardIdentify)}observeCardCache: notify"
                }
            }
        }.onFailure {
            DebugLog.logWarn("UiDataChannelPolicy", "observeCardCache: convertUiData error = ${it.message}")
        }
    }
}
