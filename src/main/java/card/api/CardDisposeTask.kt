/*
 * Finds the card in service.cards by cardIdentify, disposes its observer, evicts its cache key,
 * removes it from the list, and purges matching suspending actions. The lookup takes only the
 * first match, so any duplicate entries stay in the list.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

import app.cache.PackageCardKey

import io.reactivex.internal.disposables.DisposableHelper

/**
 * Releases the card bound to [cardIdentify] and drops its pending suspending actions.
 */
class CardDisposeTask(private val service:CardServiceImpl,private val cardIdentify:CardIdentify) : Runnable {
    override fun run() {
        // Yields null when no card matches, and then only the suspending-action purge below does
        // anything.
        val card = service.cards.firstOrNull { it.cardIdentify == cardIdentify }
        if (DebugLog.isDebug) {
            DebugLog.logDebug(
                "CardServiceImpl",
                "requestEstablishCardObservable disposed, cardIdentify = $cardIdentify, destroy card = $card, "
            )
        }
        if (card != null) {
            val observer = card.observer
            // A card with no observer skips disposal, but its cache key is still evicted.
            if (observer != null) {
                DisposableHelper.dispose(observer)
            }
            (card.koinDelegate.value as CardKeyCache).removeCacheKey(
                PackageCardKey(card.cardConfig?.packageName ?: "", card.cardIdentify)
            )
        }
        if (card != null) {
            service.cards.remove(card)
        }
        // Runs even when no card was found, so actions keyed by this cardIdentify are cleared
        // regardless.
        service.suspendingActions.removeIf(CardPredicateAdapter(CardServiceImpl.SuspendingActionPredicate(cardIdentify)))
    }

}
