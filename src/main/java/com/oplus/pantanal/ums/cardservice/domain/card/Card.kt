package com.oplus.pantanal.ums.cardservice.domain.card

import card.action.Action
import app.cardservice.CacheManager
import app.cardservice.DataChannel
import card.track.CardChannelTrackUtil
import app.cardservice.record.CardDisposeAction
import app.cardservice.record.CardService
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import androidx.appcompat.widget.logPrefix
import androidx.appcompat.widget.reportKey
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Passes the data of a card's channel to its strategy and runs the card's actions.
 */
public class Card(
    public val cardIdentify: CardIdentify,
    public val cardDataChannel: DataChannel,
    public val strategy: CardService,
    private val config: DecisionCardConfig?,
    bytes: ByteArray?
) : KoinComponent {
    public val cacheManager: CacheManager by inject()

    public val uiDataRelay: BehaviorSubject<UIData> = BehaviorSubject.create<UIData>()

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
                        "${cardIdentify.logPrefix()} tryUpdate: start" +
                            " tryUpdate, uiData = ${uiData.hashCode()}"
                    )
                    // Taken once and handed to the callback, so both update reports for this
                    // request use the same key.
                    val cardKey = cardIdentify.reportKey()

                    CardChannelTrackUtil.addAction(
                        cardKey,
                        1000,
                        System.currentTimeMillis()
                    )

                    strategy.sendUiData(
                        cardIdentify,
                        uiData.uiData,
                        UpdateEndCallback(this, cardKey)
                    )
                },
                {
                    // Only debug builds log the failure. After an error the subscription ends, so
                    // this card gets no more updates.
                    if (DebugLog.debugEnabled) {
                        DebugLog.logDebug(
                            TAG,
                            "${cardIdentify.logPrefix()} " +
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
            "${cardIdentify.logPrefix()} requestAction: start " +
                "tryRunAction = ${action.extraParams}"
        )
        CardChannelTrackUtil.addActionCode(
            cardIdentify,
            lifecycleStatus,
            3, null, null
        )
        strategy.requestCard(
            action,
            cardIdentify,
            { responseAction ->
                DebugLog.logInfo(
                    TAG,
                    "${cardIdentify.logPrefix()} requestAction: " +
                        "end tryRunAction = $responseAction"
                )

                // This reads lifecycleStatus when the response arrives, so an action in between
                // can change the reported status.
                CardChannelTrackUtil.addActionCode(
                    cardIdentify,
                    lifecycleStatus,
                    4, null, null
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
