/*
 * Receives card traffic from a channel client and routes it into the card data pipeline. observe
 * parses a resource string into a CardIdentify, sets up tracking, stores the caller's callback,
 * subscribes to the batch executor's card data stream and queues a cached-data task. request
 * decodes a protobuf action, records the card's lifecycle state and queues a cache request. Both
 * queue their work on one single-thread scheduler. unObserve tears down a subscription at once
 * when a card record exists; otherwise it parks the request until the executor's delay callback
 * posts the teardown to the main thread one second later.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.cardservice.BatchUpdateExecutor
import app.cardservice.CacheManager
import app.cardservice.CardDataSource
import app.channel.ChannelService
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.channel.client.ClientProxy
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.toAction
import com.oplus.pantanal.ums.cardservice.valueobject.model.toDecisionCardConfig
import com.oplus.utrace.sdk.PellaNor
import com.oplus.utrace.sdk.PellaNorCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.appcompat.widget.reportKey
import app.util2.JsonUtils
import org.json.JSONObject
import app.card.policy.CardRecordRunnable
import app.card.policy.CardResStrLog
import app.card.policy.UpdateFallbackLog
import app.card.policy.ForceUpdateChecker
import app.card.policy.ObserveCardCacheTask
import app.card.policy.ObserveErrorHandler
import app.card.policy.RequestCardCacheTask
import app.card.policy.UiDataReceiver
import app.card2.CardConfigRepository2
import card.track.CardChannelTrackUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UiDataChannelPolicy"

/**
 * 数据接收通道，包含observe和request两个端口
 */
class UiDataChannelPolicy : ChannelService, KoinComponent {

    /**
     * Each injected property resolves lazily through getKoin(), so a global Koin context must
     * already be started when it is first read.
     */
    val context: Context by inject()
    val cardDataSource: CardDataSource by inject()
    val cardConfigRepository: CardConfigRepository2 by inject()
    val cacheManager: CacheManager by inject()
    val batchExecutor: BatchUpdateExecutor by inject()

    /**
     * 缓存卡片订阅, 卡片数据变化时直接通过 callbacks 回传
     */
    val observers = mutableMapOf<String, Disposable>()
    /**
     * Holds unObserve requests for cards that had no card record yet, keyed by card, with the
     * resource string kept so the later teardown can find the subscription in observers.
     */
    val delayUnObserveMap = mutableMapOf<CardIdentify, String>()
    /**
     * Keyed by card rather than by resource string; the data receivers look the callback up here
     * on every delivery, so replacing the entry redirects an existing subscription.
     */
    val callbacks = ConcurrentHashMap<CardIdentify, (ByteArray) -> Unit>()
    /**
     * A single worker thread named after TAG, so subscriptions and cache tasks queued here run one
     * at a time in the order they were queued.
     */
    val scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, TAG) })
    /**
     * Used only to post delayed unobserve work; created lazily on first use.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        val PRELOAD_URI: Uri = Uri.parse("content://com.oplus.assistantscreen.preload")
        /**
         * Accepts strings of the form card:index&type&host, where all three fields are integers,
         * optionally negative; any other shape is logged and yields null.
         */
        fun parseObserveResource(observeResStr: String): CardIdentify? {
            if (observeResStr.isEmpty() ||
                !observeResStr.startsWith("card:") ||
                !observeResStr.contains('&')
            ) {
                DebugLog.logWarn(
                    TAG,
                    "parseObserveResource, observeResStr:$observeResStr is invalid"
                )
                return null
            }
            // For example, "card:12&3&4" splits into ["", "12", "3", "4"]; element 0 is whatever
            // came before "card:" and is ignored.
            val observeResInfo = observeResStr.split(
                "card:",
                "&"
            )
            // At least three fields must follow the prefix; any fields after the host id are
            // ignored.
            if (observeResInfo.size < 4) {
                DebugLog.logWarn(
                    TAG,
                    "parseObserveResource, observeResStr:$observeResStr is not a valid resource"
                )
                return null
            }
            val cardIndexStr = observeResInfo[1]
            val cardTypeStr = observeResInfo[2]
            val hostIdStr = observeResInfo[3]
            if (!cardIndexStr.isNumber()) {
                DebugLog.logWarn(TAG, "parseObserveResource: $cardIndexStr is not a number")
                return null
            }
            if (!cardTypeStr.isNumber()) {
                DebugLog.logWarn(TAG, "parseObserveResource: $cardTypeStr is not a number")
                return null
            }
            if (!hostIdStr.isNumber()) {
                DebugLog.logWarn(TAG, "parseObserveResource: $hostIdStr is not a number")
                return null
            }
            return CardIdentify(cardIndexStr.toInt(), cardTypeStr.toInt(), hostIdStr.toInt())
        }

        /**
         * Returns false for null; otherwise the whole string must be an optional minus sign
         * followed by one or more digits.
         */
        fun String?.isNumber(): Boolean =
            if (this != null) Regex("-?\\d+").matches(this) else false
    }

    /**
     * Every inject() in this class resolves from the global Koin context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun requestOnce(requestData: ByteArray, callback: (ByteArray) -> Unit) {
    }

    override fun setObserveIds(idToObserve: HashMap<String, ByteArray>) {
        super.setObserveIds(idToObserve)
    }

    override fun request(requestData: ByteArray) {
        // Data that is not a valid CardActionProto is logged and dropped, with no state recorded
        // and no task queued.
        val proto = try {//解析pb
            CardActionProto.parseFrom(requestData)
        } catch (e: InvalidProtocolBufferException) {
            DebugLog.logException(TAG, "request, parse proto error", e)
            return
        }

        val cardAction = proto.toAction()
        // Trace propagation is best effort: any exception here is logged, and processing carries
        // on with the action unchanged.
        runCatching {
            // Only action 2 with one of the five lifecycle values below gets a child trace
            // context; other values such as pause and resume are not traced.
            if (cardAction.action == 2) {
                val lifeCircle = cardAction.extraParams["life_circle"].orEmpty()
                when (lifeCircle) {
                    "create",
                    "subscribed",
                    "update_data",
                    "unsubscribed",
                    "destroy" -> {
                        val utracesStr = cardAction.extraParams["SecondTermTraceContext"]
                        utracesStr?.apply {
                            val parentPellanorContext = PellaNorCompat.readFromJsonString(this)

                            parentPellanorContext?.apply {
                                val pellaNorContext = PellaNor.start(this, null, "940001")
                                // The extra parameters are copied, updated and reassigned, so the
                                // action passed to batchExecutor below carries the child trace
                                // instead of the parent.
                                val newExtraParams = cardAction.extraParams.toMutableMap()
                                val newUtraces = PellaNorCompat.writeToJsonString(pellaNorContext)
                                newExtraParams["SecondTermTraceContext"] = newUtraces
                                cardAction.extraParams = newExtraParams
                                DebugLog.logDebug(
                                    "PellaNorUtil",
                                    "uploadRequest, " +
                                            "parent: $this, " +
                                            "current pellaNorContext: $pellaNorContext"
                                )
                            }
                        }
                    }
                }
            }
        }.onFailure {
            DebugLog.logDebug("PellaNorUtil", "uploadRequest error: ${it.message}")
        }

        val cardType = proto.cardType
        val cardIndex = proto.cardId
        val hostId = proto.hostId
        // The proto's cardId becomes the card index, matching the index field parsed from observe
        // resource strings.
        val cardIdentify = CardIdentify(cardIndex, cardType, hostId)
        DebugLog.logInfo(TAG, "$cardIdentify request: cardAction = ${cardAction.extraParams}")
        //解析卡片状态
        when (cardAction.extraParams["life_circle"]) {
            "destroy" -> {
                // Teardown states (destroy, pause, unsubscribed) go through recordMin and setup
                // states (create, subscribed, resume) through recordMax, each with its own level;
                // unknown values are only logged.
                CardEventRecord.recordMin(cardIdentify, 1)
            }

            "pause" -> {
                CardEventRecord.recordMin(cardIdentify, 2)
            }

            "unsubscribed" -> {
                CardEventRecord.recordMin(cardIdentify, 0)
            }

            "create" -> {
                CardEventRecord.recordMax(cardIdentify, 2)
            }

            "subscribed" -> {
                CardEventRecord.recordMax(cardIdentify, 1)
            }

            "resume" -> {
                CardEventRecord.recordMax(cardIdentify, 3)
            }

            else -> {
                DebugLog.logDebugLazy("CardEventRecord", UpdateFallbackLog(cardAction))
            }
        }
        // Runs after the lifecycle state is recorded, so the state read just below already
        // reflects this action.
        batchExecutor.requestCardAction(cardIdentify, cardAction)

        // Both flags are read on the calling thread before the task is queued, so the task works
        // from values taken at request time.
        val isCardPendingUpdate = CardEventRecord.isResumed(cardIdentify)
        val hasUpdateBackground = cardIdentify in ForceUpdateChecker.getBlockedCardIds()
        DebugLog.logDebug(
            TAG,
            "$cardIdentify requestCardCache, isCardActive:$isCardPendingUpdate,hasUpdateBackground:$hasUpdateBackground"
        )
        scheduler.scheduleDirect(
            RequestCardCacheTask(
                isCardPendingUpdate,
                hasUpdateBackground,
                cardIdentify,
                this
            )
        )
    }

    // 保存互联回调，在数据更新的时候进行调用
    override fun observe(observeResStr: String, params: ByteArray?, callback: (ByteArray) -> Unit) {
        DebugLog.logInfo(TAG, "observe, observeResStr:$observeResStr, params=$params")
        // An unparseable resource string returns before anything is registered, so no callback or
        // subscription exists for it.
        val cardIdentify = parseObserveResource(observeResStr) ?: return

        // Null or empty params pass through unchanged. Otherwise, if the JSON has a trace context,
        // a child context is started and written back into the JSON; any parse failure falls back
        // to the original bytes.
        val newParams = params?.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                val charset = Charsets.UTF_8
                val paramObj = JSONObject(String(it, charset))
                if (paramObj.has("SecondTermTraceContext")) {
                    val parentPellanorContext = PellaNorCompat.readFromJsonString(
                        paramObj.optString("SecondTermTraceContext")
                    )

                    parentPellanorContext?.let {
                        val newPellanorContext = PellaNor.start(it, null, "940000")
                        PellaNor.addTraceTags(
                            newPellanorContext,
                            mapOf(
                                "card_service_ver" to "4.12"
                            )
                        )
                        val newUtraces = PellaNorCompat.writeToJsonString(newPellanorContext)
                        paramObj.put("SecondTermTraceContext", newUtraces)
                        DebugLog.logDebug(
                            "PellaNorUtil",
                            "uploadObserve, " +
                                    "parent: $it, " +
                                    "current pellaNorContext: $newPellanorContext"
                        )
                        paramObj.toString().toByteArray(charset)
                    } ?: params
                } else {
                    params
                }
            }.getOrElse { t ->
                DebugLog.logDebug("PellaNorUtil", "uploadObserve error: ${t.message}")
                params
            }
        } ?: params

        val cardName = cardIdentify.reportKey()

        // Also writes cardCreateType and cardEntrance onto cardIdentify before it is handed to the
        // executor below.
        val decisionCardConfig = parseDecisionCardConfig(cardIdentify, params)
        val serviceId = decisionCardConfig?.serviceId
        /**
         * 观测消息(首次加载)打点采集
         */
        val cardChannelTrace = LinkedHashMap<String, Any?>()
        cardChannelTrace["serviceId"] = serviceId
        val widgetCode = cardIdentify.reportKey()
        // Resets this card's tracking state, each map under its own lock: report flag false, step
        // count 0 and a fresh trace map holding serviceId, which putTrackData then fills in.
        synchronized(CardChannelTrackUtil.reportStates) {
            CardChannelTrackUtil.reportStates[widgetCode] = false
        }
        synchronized(CardChannelTrackUtil.stepCounts) {
            CardChannelTrackUtil.stepCounts[widgetCode] = 0
        }
        synchronized(CardChannelTrackUtil.uploadCardChannelTrackDataMap) {
            CardChannelTrackUtil.uploadCardChannelTrackDataMap[widgetCode] = cardChannelTrace
        }
        CardChannelTrackUtil.putTrackData(widgetCode, "cardIndex", cardIdentify.cardIndex, null)
        CardChannelTrackUtil.putTrackData(widgetCode, "cardType", cardIdentify.cardType, null)
        CardChannelTrackUtil.putTrackData(widgetCode, "hostId", cardIdentify.hostId, null)
        CardChannelTrackUtil.putTrackData(widgetCode, "traceType", 0, null)
        CardChannelTrackUtil.putTrackData(widgetCode, "versionCode", "412", null)
        DebugLog.logDebug(
            "CardChannelTrackUtil",
            "createCardChannelTrack widgetCode = $widgetCode, cardChannelTrace = $cardChannelTrace"
        )
        CardChannelTrackUtil.addAction(cardName, 100, System.currentTimeMillis())
        // Stored before subscribing, because the receiver's lambda reads this map each time rather
        // than capturing callback; replaceObserve can therefore swap it later.
        callbacks[cardIdentify] = callback //透传互联回调，数据变化时，可以直接回调
        // Set once the live stream delivers data, so the cache task below only delivers cached
        // data if nothing fresher has arrived yet.
        val hasMainData = AtomicBoolean(false)
        val reportId = cardIdentify.reportKey()
        CardChannelTrackUtil.addAction(reportId, 101, null)
        DebugLog.logDebugLazy(
            TAG,
            CardResStrLog(
                cardIdentify,
                observeResStr
            ).let { { it().toString() } }
        )
        // subscribeOn queues the subscription on the same single-thread scheduler as the cache
        // task, and ahead of it.
        val cardDataFlow = batchExecutor.requestEstablishCardObservable(cardIdentify, newParams, decisionCardConfig)
            .subscribeOn(scheduler)
        val disposable = cardDataFlow.subscribe(
            UiDataReceiver(
                this,
                cardIdentify,
                reportId,
                callback = {
                    callbacks[cardIdentify]?.invoke(it) //数据处理完后，进行回传
                    hasMainData.set(true)
                }),
            ObserveErrorHandler(cardIdentify, newParams, this, reportId)
        )

        // Keyed by the exact resource string, which unObserve must later pass in to dispose this
        // subscription.
        observers[observeResStr] = disposable
        scheduler.scheduleDirect(
            ObserveCardCacheTask(
                decisionCardConfig,
                this,
                cardIdentify
            ) {
                // Cached data is dropped when live data already arrived or no callback remains
                // registered.
                if (!hasMainData.get())
                    callbacks[cardIdentify]?.invoke(it as ByteArray)
            }
        )
    }

    override fun unObserves(ids: List<String>) {
        DebugLog.logInfo(TAG, "observes: ${ids.size}")
    }

    override fun unObserve(observeResStr: String) {
        val cardIdentify = parseObserveResource(observeResStr) ?: return
        CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 900, System.currentTimeMillis())

        // With a card record, teardown happens now: lifecycle state, subscription and callback are
        // all removed. Without one, the resource string is parked until the batch executor reports
        // the card.
        if (cardDataSource.getCardRecord(cardIdentify) != null) {
            DebugLog.logDebugLazy(TAG) {
                "$cardIdentify unObserve, observeResStr:$observeResStr, has cardRecord."
            }

            // Disposing stops further deliveries from this subscription's receiver.
            CardEventRecord.eventStates.remove(cardIdentify)
            observers.remove(observeResStr)
                ?.dispose()//这个需要关闭
            callbacks.remove(cardIdentify)
        } else {
            DebugLog.logDebugLazy(TAG) {
                "$cardIdentify unObserve, observeResStr:$observeResStr, add to delayDisposeMap."
            }

            delayUnObserveMap[cardIdentify] = observeResStr
        }
    }

    /**
     * Invoked through the batch executor. It does nothing unless a deferred unobserve is pending
     * for this card; otherwise it removes the entry and posts CardRecordRunnable to the main
     * thread after 1000 ms, so each parked request runs at most once.
     */
    val delayedUnobserve: (cardIdentify: CardIdentify) -> Unit = { cardIdentify ->
        if (delayUnObserveMap.isNotEmpty()) {
            DebugLog.logDebugLazy(TAG, DelayUnObserveCallbackMessage(this))
            delayUnObserveMap.remove(cardIdentify)?.let {
                mainHandler.postDelayed(CardRecordRunnable(cardIdentify, this, it), 1000)
            }
        }
    }

    /**
     * delayedUnobserve is declared above this block, so it is already assigned when the callback
     * is registered. Reading batchExecutor here resolves it from Koin during construction.
     */
    init {
        batchExecutor.setDelayUnObserveCallback { cardIdentify ->
            delayedUnobserve(cardIdentify)
        }
    }

    override fun replaceObserve(
        observeResStr: String,
        requestData: ByteArray?,
        callback: (ByteArray) -> Unit
    ) {
        val cardIdentify = parseObserveResource(observeResStr) ?: return
        CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 901, null)
        DebugLog.logDebug(TAG, "$cardIdentify replaceObserve, observeResStr=$observeResStr")
        // With no callback registered for the card, this falls back to a full observe,
        // subscription included.
        if (callbacks[cardIdentify] == null) {
            DebugLog.logWarn(TAG, "$cardIdentify replaceObserve, not find observed card")
            observe(observeResStr, requestData, callback)
        } else {
            // An existing subscription stays in place; only the callback is swapped, and the
            // configuration is reparsed.
            callbacks[cardIdentify] = callback
            parseDecisionCardConfig(cardIdentify, requestData)
        }
        // Reached on both paths, whether the card was newly observed or only had its callback
        // replaced.
        batchExecutor.setReplaceHostFlag(cardIdentify)
    }

    override fun getRequestActionIdentify(params: ByteArray): ClientProxy.ActionIdentify {
        return ClientProxy.ActionIdentify(
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Reads create type, entrance and an embedded config from the JSON params; when the embedded
     * config is missing, unparseable or invalid, it falls back to the repository config for the
     * card type. Returns null only if both sources fail.
     */
    fun parseDecisionCardConfig(cardIdentify: CardIdentify, params: ByteArray?): DecisionCardConfig? {
        // -1 remains only when params is null or not valid JSON; optInt gives 0 for a missing key,
        // so {} yields 0 for both.
        var cardCreateType = -1
        var cardEntrance = -1
        var config: DecisionCardConfig? = null
        runCatching {
            params?.let {
                val param = String(it, Charsets.UTF_8)
                val paramObj = JSONObject(param)
                cardCreateType = paramObj.optInt("card_create_type")
                cardEntrance = paramObj.optInt("seedling_entrance")
                val cardConfigString = paramObj.optString("decision_card_config")
                // optString returns an empty string for a missing key, so a missing config and an
                // empty one are treated alike.
                if (cardConfigString.isNullOrEmpty()) {
                    DebugLog.logDebug(
                        TAG, "$cardIdentify parseDecisionCardConfig, " +
                                "cardCreateType=$cardCreateType, " +
                                "cardEntrance=$cardEntrance, " +
                                "cardConfigString is empty"
                    )
                } else {
                    config = JsonUtils.fromJson(
                        cardConfigString,
                        DecisionCardConfig::class.java
                    )

                    DebugLog.logDebug(
                        TAG, "$cardIdentify parseDecisionCardConfig, " +
                                "cardCreateType=$cardCreateType, " +
                                "cardEntrance=$cardEntrance, " +
                                "decisionCardConfig=$config, " +
                                "cardConfigString=$cardConfigString"
                    )
                }
            }
        }.onFailure {
            DebugLog.logWarn(TAG, "parseDecisionCardConfig error, ${it.message}")
        }
        // For example, params {"card_create_type":1} hold no embedded config, so the repository
        // config for cardType is used; if the repository has none, the result stays null.
        if (config == null || (config?.isValid() == false)) {
            cardConfigRepository.getCardConfig(cardIdentify.cardType)?.let {
                config = it.toDecisionCardConfig()
            }
            DebugLog.logDebug(
                TAG, "$cardIdentify parseDecisionCardConfig, " +
                        "cardConfig=$config, " +
                        "cardCreateType=$cardCreateType"
            )
        }
        // Mutates the caller's CardIdentify even when parsing failed, leaving -1 or 0 as described
        // above.
        cardIdentify.cardCreateType = cardCreateType
        cardIdentify.cardEntrance = cardEntrance
        return config
    }
}
