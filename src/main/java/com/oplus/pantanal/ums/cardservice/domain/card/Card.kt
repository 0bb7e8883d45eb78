package com.oplus.pantanal.ums.cardservice.domain.card

import card.action.Action
import app.cardservice.CacheManager
import app.cardservice.DataChannel
import cardtrack.WidgetReporter
import app.cardservice.record.CardDisposeAction
import app.cardservice.record.CardService
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Passes the data of a card's channel to its strategy and runs the card's actions.
 */
public class Card(
    public val cardIdentify: CardIdentify,
    private val cardDataChannel: DataChannel,
    private val strategy: CardService,
    private val config: DecisionCardConfig?,
    bytes: ByteArray?
) : KoinComponent {
    public val cacheManager: CacheManager by inject()

    public val uiDataRelay: e9.do__2<UIData> = e9.do__2<UIData>()

    internal var lifecycleStatus: String = "create"

    public var disposable: Disposable

    init {
        // Subscribing in init starts the data flow as soon as the Card is built. The held
        // disposable ends it, and the dispose action then receives this card.
        disposable = cardDataChannel
            .establishCardObservable(cardIdentify, bytes)
            .map(UiDataIdentity)
            .doOnDispose(CardDisposeAction(this))
            .subscribe(
                { uiData ->
                    DebugLog.logDebug(
                        TAG,
                        "${cardIdentify.cardKey} tryUpdate: start" +
                            " tryUpdate, uiData = ${uiData.hashCode()}"
                    )
                    // Taken once and handed to the callback, so both update reports for this
                    // request use the same key.
                    val cardKey = cardIdentify.getKey()

                    WidgetReporter.reportUpdate(
                        cardKey,
                        1000,
                        System.currentTimeMillis()
                    )

                    strategy.requestUpdate(
                        cardIdentify,
                        uiData.uiData,
                        UpdateEndCallback(this, cardKey)
                    )
                },
                {
                    // Only debug builds log the failure. After an error the subscription ends, so
                    // this card gets no more updates.
                    if (DebugLog.debug) {
                        DebugLog.logDebug(
                            TAG,
                            "${cardIdentify.cardKey} " +
                                "error in requestEstablishCardObservable $it "
                        )
                    }
                }
            )
    }

    /**
     * when a card action be triggered.
     */
    public fun requestAction(action: Action) {
        // The status changes only when the action carries "life_circle". Otherwise the previous
        // value stays, starting at "create". It is set first so the report below uses it.
        action.extraParams["life_circle"]?.let {
            lifecycleStatus = it
        }

        DebugLog.logDebug(
            TAG,
            "${cardIdentify.cardKey} requestAction: start " +
                "tryRunAction = ${action.extraParams}"
        )
        WidgetReporter.reportLifecycle(
            cardIdentify,
            lifecycleStatus,
            3
        )
        strategy.requestCard(
            action,
            cardIdentify,
            { responseAction ->
                DebugLog.logInfo(
                    TAG,
                    "${cardIdentify.cardKey} requestAction: " +
                        "end tryRunAction = $responseAction"
                )

                // This reads lifecycleStatus when the response arrives, so an action in between
                // can change the reported status.
                WidgetReporter.reportLifecycle(
                    cardIdentify,
                    lifecycleStatus,
                    4
                )

                // The strategy's response goes back to the data channel with its force-fetch and
                // notify flags.
                cardDataChannel.requestCardAction(
                    cardIdentify,
                    responseAction.action,
                    responseAction.extraParams,
                    responseAction.shouldForceFetch,
                    responseAction.shouldNotify
                )
            }
        )
    }

    override fun toString(): String {
        return StringBuilder("Card").apply {
            append("(cardIdentify=")
            append(cardIdentify)
            append(')')
        }.toString()
    }

    private companion object {
        private const val TAG = "Card"
    }

    /**
     * Maps each value through unchanged.
     */
    private object UiDataIdentity : Function<UIData, UIData> {
        override fun apply(t: UIData): UIData {
            return t
        }
    }
}
