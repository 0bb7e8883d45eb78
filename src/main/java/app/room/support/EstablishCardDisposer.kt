/*
 * Cleanup runnable, logged as the doOnDispose step of requestEstablishCardObservable. It looks up
 * the card record for one identify in the CardServiceImpl's cardManager. If the record exists, it
 * disposes the record's subscription, tells the record's cacheManager the card is destroyed,
 * removes the record and drops matching suspended actions.
 */
package app.room.support

import app.cardservice.FilterPredicate
import app.cache.CardInfo
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import io.reactivex.internal.disposables.DisposableHelper
import androidx.appcompat.widget.logPrefix
import app.cardservice.CardIdentifyMatcher

class EstablishCardDisposer(
    val owner: Any?,
    val identify: Any?
) : Runnable {
    override fun run() {
        val cardService = owner as CardServiceImpl
        val cardIdentify = identify as CardIdentify
        val card0 = cardService.cardManager.getCardRecord(cardIdentify)
        if (DebugLog.debugEnabled) {
            DebugLog.logDebug(
                "CardServiceImpl",
                "${cardIdentify.logPrefix()} requestEstablishCardObservable doOnDispose, card = $card0, "
            )
        }
        // If no record is found, the run only logs, so it does nothing when the card was never set
        // up or was already removed.
        if (card0 != null) {
            val disposable = card0.disposable
            if (disposable != null) {
                disposable.dispose()
            }
            val bridge = card0.cacheManager
            // A missing config gives an empty package name, and the CardInfo takes the record's
            // own cardIdentify rather than the lookup key.
            val cardInfo = CardInfo(
                card0.config?.packageName ?: "",
                card0.cardIdentify
            )
            bridge.onCardDestroy(cardInfo)
            cardService.cardManager.removeCardRecord(cardIdentify)
            // Removes every suspended action that the CardIdentifyMatcher filter accepts for this
            // identify, so the queue keeps no work for the removed card.
            cardService.suspendedActions.removeIf(
                FilterPredicate(CardIdentifyMatcher(cardIdentify))
            )
        }
    }
}
