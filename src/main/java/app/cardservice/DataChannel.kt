package app.cardservice

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import io.reactivex.Observable

/**
 * Data channel between a card and the app that provides its data. One is made per CardCreator.
 */
interface DataChannel {
    /**
     * Starts observing the card's data at its provider and returns the flow of its UI data.
     */
    fun establishCardObservable(cardIdentify: CardIdentify, payload: ByteArray?): Observable<UIData>

    /**
     * Sends an action of the card (a life-cycle step, a refresh...) to its provider.
     */
    fun requestCardAction(
        cardIdentify: CardIdentify,
        action: Int,
        extras: Map<String, String>?,
        shouldForceFetch: Boolean,
        shouldNotify: Boolean
    )

    /**
     * Stops observing the card's data; may wait for the provider.
     */
    @Throws(InterruptedException::class)
    fun unobserveCard(cardIdentify: CardIdentify)
}
