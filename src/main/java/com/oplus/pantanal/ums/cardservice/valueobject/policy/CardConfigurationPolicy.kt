/*
 * Serves the card configuration list over a channel. observe subscribes to the batch executor's
 * valid-card stream on a single named thread, and each emission goes through ObserveCallback,
 * which filters the cards, sends the encoded list and stores its SHA-256 in configSha256. request
 * for publish_configuration_list rebuilds the list from the config provider and replies through
 * callbackCache, but only once configSha256 is set, so observe must run and emit first. unObserve
 * disposes the subscription and swaps the cache to NoOpCallback. Subclasses can change
 * isValidCard, shouldPublish and tag2.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import android.content.Context
import app.cardservice.BatchUpdateExecutor
import app.cardservice.CardConfigProvider
import cardtrack.PublishConfigurationTrackUtil
import app.channel.ChannelService
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.channel.client.ClientProxy
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationAction
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationObserverId
import com.oplus.pantanal.ums.cardservice.valueobject.model.toCardConfigInfoProto
import com.oplus.ums.card.configuration.CardConfig
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import card.repository.ExceptionLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Channel service that publishes the card config list. observe starts the subscription, and
 * unObserve tears it down.
 */
open class CardConfigurationPolicy : ChannelService, KoinComponent {

    /**
     * Koin resolves these on first access, and SYNCHRONIZED mode means a first read from the
     * request thread and one from the scheduler thread get the same instance.
     */
    private val configServiceLazy: CardConfigProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val cardServiceLazy: BatchUpdateExecutor by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val contextLazy: Context by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * observe disposes any earlier subscription before storing the new one, and unObserve clears
     * it.
     */
    private var observer: Disposable? = null
    /**
     * Where request sends replies: observe sets it to the caller's callback and unObserve sets it
     * to NoOpCallback.
     */
    private var callbackCache: (ByteArray) -> Unit = LogOnlyCallback


    /**
     * Non-null once ObserveCallback has published a list. While null, request records 203 and
     * sends no reply.
     */
    var configSha256: String? = null

    /**
     * A single thread handles emissions one at a time, in order. The thread is named by tag2.
     */
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor {
        Thread(it, tag2)
    })


    /**
     * Shared filter for request and ObserveCallback. By default a card passes only when its
     * cardMaintain is null, and a null config also passes.
     */
    open fun isValidCard(cardConfig: CardConfig?): Boolean {
        return isCardMaintainNull(cardConfig)
    }

    fun isCardMaintainNull(cardConfig: CardConfig?): Boolean {
        DebugLog.logDebug(
            tag2, "getCardMaintainIsNull cardMaintain = ${cardConfig?.cardMaintain}"
        )
        return cardConfig?.cardMaintain == null
    }

    override fun request(requestData: ByteArray) {
        // A malformed payload is logged and dropped, with no reply and no tracking record.
        val requestProto = try {
            CardActionProto.parseFrom(requestData)
        } catch (e: InvalidProtocolBufferException) {
            DebugLog.logException(tag2, "request, proto parse error", e)
            return
        }
        val action = requestProto.configurationAction
        val observeResStr = requestProto.configurationObserverId
        val hostId = requestProto.hostId
        // Code 200 is recorded for every parsed request before the action is checked, so unknown
        // actions are tracked too.
        PublishConfigurationTrackUtil.recordObserveData(
            observeResStr,
            200,
            System.currentTimeMillis(),
            hostId
        )
        DebugLog.logInfo(
            tag2,
            "request, action=$action, observeResStr:$observeResStr, cardConfigInfoListProtoSha256=$configSha256, callbackCache=$callbackCache, hostId = $hostId"
        )
        // Any other action string ends here and sends nothing.
        if (action == "publish_configuration_list") {
            // Locking on the provider instance serializes concurrent publish requests that share
            // it.
            synchronized(getConfigService()) {
                if (configSha256 != null) {
                    val list = CardConfigInfoListProto.newBuilder()
                    // A null list still produces an empty proto, and that proto is sent.
                    val configList = getConfigService().cardConfigs
                    configList?.forEach { cardConfig ->
                        if (isValidCard(cardConfig)) {
                            val cardConfigInfoProto = cardConfig.toCardConfigInfoProto()
                            if (cardConfigInfoProto != null) {
                                list.addList(cardConfigInfoProto)
                            }
                        }
                    }
                    val resultProto = list.build()
                    context.let {
                        // The tracked count is the provider's full list size, not the filtered
                        // count. With 5 configs of which 2 fail isValidCard, 202(5) is recorded.
                        PublishConfigurationTrackUtil.scheduleUpload(
                            observeResStr,
                            "202(${getConfigService().cardConfigs?.size})",
                            null,
                            it
                        )
                    }
                    // After unObserve() this is NoOpCallback, so the reply is discarded.
                    callbackCache.invoke(resultProto.toByteArray())
                } else {
                    PublishConfigurationTrackUtil.recordObserveData(
                        observeResStr,
                        203,
                        null,
                        null
                    )
                }
            }
        }
    }

    override fun getRequestActionIdentify(params: ByteArray): ClientProxy.ActionIdentify {
        return ClientProxy.ActionIdentify("", "", "", "")
    }

    /**
     * The id is not checked, so any id disposes the one shared subscription.
     */
    override fun unObserve(observeResStr: String) {
        DebugLog.logInfo(tag2, "unObserve,observeResStr:$observeResStr")
        observer?.dispose()
        observer = null
        callbackCache = NoOpCallback
    }

    override fun observe(
        observeResStr: String,
        requestData: ByteArray?,
        callback: (ByteArray) -> Unit
    ) {
        PublishConfigurationTrackUtil.scheduleUpload(
            observeResStr,
            300,
            System.currentTimeMillis(),
            context
        )
        DebugLog.logInfo(tag2, "observe, observeResStr:$observeResStr")
        // Replaces any earlier callback for request replies.
        callbackCache = callback
        // Disposing first stops an earlier subscription from still feeding its old callback.
        observer?.dispose()
        // Emissions run on the single-thread scheduler. An upstream error resubscribes up to 10
        // times before it reaches the handler, which only logs it.
        observer = cardServiceLazy.cardValidObservable
            .observeOn(scheduler)
            .retry(10)
            .subscribe(ObserveCallback(observeResStr, this, callback), { throwable ->
                ExceptionLogger.log(
                    throwable, StringBuilder("observe: getCardValidObservable, error = "), tag2
                )
            })
    }

    override fun requestOnce(
        requestData: ByteArray,
        callback: (ByteArray) -> Unit,
    ) {
        // nothing to do
    }

    override fun unObserves(ids: List<String>) {
        // nothing to do
    }

    /**
     * This only logs; the current subscription and callback are left unchanged.
     */
    override fun replaceObserve(
        observeResStr: String,
        requestData: ByteArray?,
        callback: (ByteArray) -> Unit,
    ) {
        DebugLog.logWarn(tag2, "cardConfig can't support replaceObserve")
    }
    
    /**
     * ObserveCallback checks this before hashing and sending. The default allows every list,
     * including an empty one.
     */
    open fun shouldPublish(configList: CardConfigInfoListProto?): Boolean {
        return true
    }

    fun getConfigService(): CardConfigProvider {
        return configServiceLazy
    }

    val context: Context
        get() = contextLazy

    /**
     * This tag is also used to name the scheduler's thread.
     */
    open val tag2: String
        get() = TAG

    private companion object {
        private const val TAG = "CardConfigurationPolicy"
    }
}
