/*
 * Runs a card's teardown when its reactive stream is disposed: after logging, it deletes the
 * card's cache for status "unsubscribed" only, records action 910 under the report key, stops
 * observing the card on its data channel and removes it from its strategy.
 */
package app.cardservice.record

import androidx.appcompat.widget.logPrefix
import androidx.appcompat.widget.reportKey

import card.track.CardChannelTrackUtil

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.Card

import io.reactivex.functions.Action

class CardDisposeAction(private val card: Card) : Action {
    override fun run() {
        DebugLog.logDebug("Card", "${card.cardIdentify.logPrefix()} doOnDispose $card")
        // Any other lifecycle status leaves the cache in place.
        if ("unsubscribed" == card.lifecycleStatus) {
            DebugLog.logDebug("Card", "${card.cardIdentify.logPrefix()} doOnDispose, delete card cache when unsubscribed")
            card.cacheManager.deleteCache(card.cardIdentify)
        }
        CardChannelTrackUtil.addAction(card.cardIdentify.reportKey(), 910, null)
        card.cardDataChannel.unobserveCard(card.cardIdentify)
        card.strategy.removeCard(card.cardIdentify)
    }
}
