package app.cardservice

import app.cardhandler.UIDataProtoWrapper
import card.action.Action
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.ums.card.configuration.CardConfig
import io.reactivex.Observable

/**
 * The card service: makes the cards the UI hosts observe, passes their actions on and sends the
 * UI data of several cards of one service in one batch.
 */
interface BatchUpdateExecutor {
    /**
     * Told of each card once it has been created.
     */
    fun setDelayUnObserveCallback(delayUnObserveCallback: (CardIdentify) -> Unit)

    /**
     * Starts waiting for the card configs and for the end of the card scan.
     */
    fun initData()

    fun setReplaceHostFlag(cardIdentify: CardIdentify)

    /**
     * The valid card configs, once the card list is established.
     */
    val cardValidObservable: Observable<List<CardConfig>>

    fun onBatchUpdate(
        batchClientName: String,
        serviceId: String,
        data: UIDataProtoWrapper,
        updateCallbacks: Map<CardIdentify, (UIData) -> Unit>
    )

    fun destroyCard(cardIdentify: CardIdentify)

    /**
     * Runs the action on the card; held until the card exists.
     */
    fun requestCardAction(cardIdentify: CardIdentify, action: Action)

    /**
     * The UI data of the card, which is created when it does not exist yet.
     */
    fun requestEstablishCardObservable(
        cardIdentify: CardIdentify,
        contentToBind: ByteArray?,
        decisionCardConfig: DecisionCardConfig?
    ): Observable<UIData>
}
