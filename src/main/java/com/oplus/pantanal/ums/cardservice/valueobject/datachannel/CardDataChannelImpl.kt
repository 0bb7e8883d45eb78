/*
 * Connects card identities to a client proxy chosen from the card's decision config, and carries
 * data in both directions. establishCardObservable registers a Callback with the client and
 * returns a per-card PublishSubject. Each payload the client delivers is decoded by Callback and
 * pushed into the subject stored for its card. requestCardAction encodes an action as protobuf or
 * JSON, updates PullDataManager bookkeeping for JSON lifecycle changes, and sends it.
 * unobserveCard drains the callback and clears both per-card maps, so the expected order is
 * establish, then actions, then unobserve.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.datachannel

import card.action.UIDataParser
import android.content.Context
import androidx.appcompat.widget.logPrefix
import androidx.appcompat.widget.reportKey
import app.callback2.MessageListener
import app.card2.CardCheckListener
import app.card2.CardConfigRepository2
import app.cardservice.ClientProxyFactory
import app.cardservice.DataChannel
import cardtrack.PublishConfigurationTrackUtil
import card.track.CardChannelTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.LogUtil
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.pulldata.RequestActionData
import app.pulldata.PullDataManager

/**
 * A concrete implementation of [DataChannel].
 */
class CardDataChannelImpl(internal val cardCreator: CardCreator) : DataChannel, KoinComponent {

    /**
     * Koin lazy injections resolve on the first access to value, so no dependency is looked up
     * until a method actually needs it.
     */
    private val callBackLazy: Lazy<MessageListener> = inject()

    private val cardCheckerLazy: Lazy<CardCheckListener> = inject()

    private val configLazy: Lazy<ClientProxyFactory> = inject()
    private val contextLazy: Lazy<Context> = inject()

    private val pullDataManagerLazy: Lazy<CardConfigRepository2> = inject()

    /**
     * Holds one subject per card, created once and reused, so repeated establish calls for the
     * same card return the same stream until unobserveCard removes it.
     */
    private val observables: LinkedHashMap<CardIdentify, PublishSubject<UIData>> = LinkedHashMap()

    /**
     * Holds the callback last registered for each card, which unobserveCard needs in order to
     * drain it from the client. A second establish replaces the entry, so only the newest callback
     * is drained.
     */
    private val callbacks: LinkedHashMap<CardIdentify, Callback> = LinkedHashMap()

    override fun establishCardObservable(
        cardIdentify: CardIdentify,
        payload: ByteArray?
    ): Observable<UIData> {
        val key = cardIdentify.reportKey()
        CardChannelTrackUtil.addAction(key, 120, null)
        val decisionCardConfig = cardCreator.decisionCardConfig
        DebugLog.logDebug(
            TAG,
            cardIdentify.logPrefix() + " requestEstablishCardObservable, " +
                "cardConfig=$decisionCardConfig"
        )
        // Without a decision config this call registers no callback and only logs diagnostics; the
        // checkCardResult outcome is only logged, yet a subject is still returned below.
        if (decisionCardConfig != null) {
            val client = getConfigRepository().getClientProxy(decisionCardConfig)
            // The same id serves as the callback name and, with an "observe" prefix, as the last
            // writeAsync argument; for example cardType 7, cardIndex 2 and hostId 1 give
            // "card:7&2&1" and "observecard:7&2&1".
            val name = buildCallbackId(cardIdentify)
            val callback = Callback(cardIdentify, decisionCardConfig)
            callbacks[cardIdentify] = callback
            client.writeAsync(name, payload, callback, "observe$name")
            CardChannelTrackUtil.addAction(key, 130, null)
        } else {
            CardChannelTrackUtil.getReportMessage(cardIdentify)?.let {
                DebugLog.logInfo(TAG, it)
            }
            PublishConfigurationTrackUtil.getObserveResStrById(
                cardIdentify.hostId
            )?.let { DebugLog.logInfo(TAG, it) }
            cardCheckerLazy.value.checkCardResult(
                cardCreator.cardType
            ) { checkResult ->
                DebugLog.logDebugLazy(TAG) {
                    "establishCardObservable fail, cardType=" +
                        "${cardCreator.cardType}, check result:$checkResult"
                }
            }
        }
        // Creates the subject only when absent, so an existing subscriber keeps receiving on the
        // same instance; the !! relies on the entry having just been checked or set.
        if (observables[cardIdentify] == null) {
            observables[cardIdentify] = PublishSubject.create()
        }
        return observables[cardIdentify]!!
    }

    override fun requestCardAction(
        cardIdentify: CardIdentify,
        action: Int,
        extras: Map<String, String>?,
        shouldForceFetch: Boolean,
        shouldNotify: Boolean
    ) {
        // When extras is present but has no lifecycle key, an empty string is tracked.
        extras?.let {
            CardChannelTrackUtil.addActionCode(
                cardIdentify,
                it[LIFE_CIRCLE] ?: "",
                5, null, null
            )
        }

        val decisionCardConfig = cardCreator.decisionCardConfig
        DebugLog.logInfo(
            TAG,
            cardIdentify.logPrefix() + " requestCardAction, action = " + action +
                ", extras = " + extras + ", protocol=${decisionCardConfig?.protocol}, " +
                "shouldForceFetch=" + shouldForceFetch + ", shouldNotify=" + shouldNotify
        )
        if (decisionCardConfig != null) {
            val client = getConfigRepository().getClientProxy(decisionCardConfig)
            // Protocol 1 selects protobuf and 2 selects JSON; any other value yields null, and the
            // byteArray?.run below then skips both the send and the second tracking call.
            val byteArray = when (decisionCardConfig.protocol) {
                PROTOCOL_TYPE_PROTOBUF -> {
                    // Works on a copy so the caller's map is untouched; the trace-context entry is
                    // dropped only here, while the JSON branch keeps every extra.
                    val exts = extras.orEmpty().toMutableMap().apply {
                        remove(TRACE_CONTEXT_KEY)
                    }
                    val actionProto = CardActionProto.newBuilder()
                        .setCardType(cardIdentify.cardType)
                        .setCardId(cardIdentify.cardIndex)
                        .setHostId(cardIdentify.hostId)
                        .setAction(action)
                        .putAllParam(exts)
                        .build()
                    DebugLog.logVerbose(
                        TAG,
                        cardIdentify.logPrefix() + " requestCardAction: " +
                            "cardActionProto = $actionProto"
                    )
                    actionProto.toByteArray()
                }
                PROTOCOL_TYPE_JSON -> {
                    // Produces {"cardType":…,"cardId":…,"hostId":…,"action":…,"param":{…}}; null
                    // extras give an empty param object.
                    val actionJson = JSONObject().apply {
                        val paramJson = JSONObject()
                        extras?.run {
                            for ((key, value) in extras) {
                                paramJson.put(key, value)
                            }
                        }
                        put("cardType", cardIdentify.cardType)
                        put("cardId", cardIdentify.cardIndex)
                        put("hostId", cardIdentify.hostId)
                        put("action", action)
                        put("param", paramJson)
                    }
                    DebugLog.logVerbose(
                        TAG,
                        cardIdentify.logPrefix() + " requestCardAction: cardActionJson = " +
                            actionJson
                    )
                    actionJson.toString().toByteArray(Charsets.UTF_8)
                }
                else -> null
            }
            // The summary passed to send lists only the values of extras, not their keys, e.g.
            // "extra = [subscribed]".
            var track = ""
            track += "[cardType = ${cardIdentify.cardType}, "
            track += "cardIndex = ${cardIdentify.cardIndex}, "
            track += "hostId = ${cardIdentify.hostId}, "
            track += "extra = ${extras?.values}]"

            byteArray?.run {
                with(PullDataManager) {
                    val callBack = callBackLazy.value
                    // Sets the shared PullDataManager listener only when none is set, so an
                    // existing listener is never replaced here.
                    if (listener == null) {
                        listener = callBack
                    }
                    val name = buildCallbackId(cardIdentify)
                    val protocolType = decisionCardConfig.protocol
                    // Strips the prefix from the callback id, so "card:7&2&1" becomes the widget
                    // code "7&2&1".
                    val widgetCode = if (name.startsWith(CARD_CALLBACK)) {
                        name.replace(CARD_CALLBACK, "")
                    } else {
                        ""
                    }
                    val lifeCircle = extras?.get(LIFE_CIRCLE)
                    // Only JSON requests touch pull-data state; protobuf requests go straight to
                    // send.
                    if (PROTOCOL_TYPE_JSON == protocolType) {
                        val byte2 = String(this@run, Charsets.UTF_8)
                        // Leaving states drop the widget's pending pull data
                        when (lifeCircle) {
                            "pause", "unsubscribed", "destroy" -> {
                                // For a leaving state, looks up this widget's entry and removes
                                // its request data from the pull-data state; when nothing is
                                // found, nothing is removed.
                                findRequestData(3, widgetCode)?.let {
                                    removePullDataState(it.requestData)
                                    LogUtil.d(
                                        "PullDataManager",
                                        "removePullDataByWidgetCode: remove pullDataStateMap = $widgetCode"
                                    )
                                }
                            }
                        }
                        // A subscribe stores an entry keyed by the decoded request text, so an
                        // identical repeated request overwrites the earlier entry instead of
                        // adding another.
                        if (lifeCircle == "subscribed") {
                            pullDataStateMap[byte2] = RequestActionData(widgetCode, lifeCircle, byte2)
                            LogUtil.d(
                                "PullDataManager",
                                "registerOrRemovePullData: add to pullDataStateMap = $widgetCode"
                            )
                        }
                    }
                    // Sends for every encoded request regardless of lifecycle value, after the
                    // bookkeeping above.
                    client.send(this@run, shouldForceFetch, track, shouldNotify)
                }
                // This second tracking entry is written only after a send and only when extras is
                // non-null, and unlike the first it passes the context.
                if (extras != null) {
                    val lifeCircleStatusValue = extras[LIFE_CIRCLE]
                    CardChannelTrackUtil.addActionCode(
                        cardIdentify,
                        lifeCircleStatusValue ?: "",
                        6, null, contextLazy.value
                    )
                }
            }
        } else {
            // With no config nothing is encoded or sent; only this warning is logged.
            DebugLog.logWarn(
                TAG,
                cardIdentify.logPrefix() + " requestCardAction, action = " + action +
                    ", cardConfig is null"
            )
        }
    }

    @Throws(InterruptedException::class)
    override fun unobserveCard(cardIdentify: CardIdentify) {
        val key = cardIdentify.reportKey()
        CardChannelTrackUtil.addAction(key, 920, null)
        // Whether the repository knows this card type is passed as the second argument to drain;
        // the log labels it shouldForceFetch.
        val exist = pullDataManagerLazy.value.getCardConfig(cardIdentify.cardType) != null
        DebugLog.logDebug(
            TAG,
            cardIdentify.logPrefix() + " unObserveCardObservable, shouldForceFetch=$exist"
        )
        val decisionCardConfig = cardCreator.decisionCardConfig
        if (decisionCardConfig != null) {
            val client = getConfigRepository().getClientProxy(decisionCardConfig)
            // Drains only when a callback was registered, but both map entries are removed even
            // without a config. Payloads arriving afterwards find no subject and are logged and
            // dropped in runCallback.
            callbacks[cardIdentify]?.let {
                client.drain(it, exist)
                CardChannelTrackUtil.addAction(key, 921, null)
            }
        }
        observables.remove(cardIdentify)
        callbacks.remove(cardIdentify)
    }

    /**
     * Implements the function type (ByteArray) -> Unit so it can be passed to writeAsync, and is
     * inner so it can read the outer observables map.
     */
    private inner class Callback(
        private val cardIdentify: CardIdentify,
        private val cardConfig: DecisionCardConfig
    ) : (ByteArray) -> Unit {
        override fun invoke(payload: ByteArray) = runCallback(payload)

        fun runCallback(payload: ByteArray) {
            // Protobuf payloads pass through unchanged, and JSON is parsed into UIData bytes. On a
            // JSONException or an unknown protocol the raw payload is still emitted.
            var data: ByteArray = payload
            DebugLog.logInfo(TAG, cardIdentify.logPrefix() + " runCallback.")
            when (cardConfig.protocol) {
                PROTOCOL_TYPE_PROTOBUF -> {
                    // nothing
                }
                PROTOCOL_TYPE_JSON -> {
                    try {
                        data = UIDataParser.parseUiData(
                            cardIdentify.cardType,
                            JSONObject(String(payload, Charsets.UTF_8))
                        ).toByteArray()
                    } catch (e: JSONException) {
                        DebugLog.logError(
                            TAG,
                            cardIdentify.logPrefix() + " CardUiDataConverter.pack " +
                                "had error: ${e.message}"
                        )
                    }
                }
                else -> {
                    DebugLog.logError(
                        TAG,
                        cardIdentify.logPrefix() + " runCallback, protocol type is illegal."
                    )
                }
            }

            val uiData = UIData(data, false)
            // onNext returns Unit, which is never null, so the elvis branch logs only when no
            // subject is stored for this card.
            observables[cardIdentify]?.onNext(uiData)
                ?: DebugLog.logError(
                    TAG,
                    cardIdentify.logPrefix() + " runCallback, uidata PublishSubject is null."
                )
        }
    }

    /**
     * Joins cardType, cardIndex and hostId with "&" after the "card:" prefix; requestCardAction
     * later strips that prefix to get the widget code.
     */
    fun buildCallbackId(cardIdentify: CardIdentify): String = StringBuilder().apply {
        append(CARD_CALLBACK).append(cardIdentify.cardType)
        append("&").append(cardIdentify.cardIndex)
        append("&").append(cardIdentify.hostId)
    }.toString()

    /**
     * All three channel operations get their client proxy through this accessor.
     */
    fun getConfigRepository(): ClientProxyFactory = configLazy.value

    companion object {
        private const val TAG = "CardDataChannelImpl"
        /**
         * These must match the protocol values carried by DecisionCardConfig; any other value
         * reaches the else branches above.
         */
        private const val PROTOCOL_TYPE_PROTOBUF = 1
        private const val PROTOCOL_TYPE_JSON = 2
        private const val CARD_CALLBACK = "card:"
        private const val LIFE_CIRCLE = "life_circle"
        private const val TRACE_CONTEXT_KEY = "SecondTermTraceContext"
    }
}
