/*
 * Cleans up after a card's data stream is disposed by releasing its data channel and strategy
 * state, both keyed by cardIdentify, and first removing the card from the UI host if it is
 * unsubscribed.
 */
package app.card.service

import card.api.CardUiHost
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.Card
import util.function.ThrowingRunnable

/** 卡片数据流释放时，清理卡片缓存及相关资源 */
class CardDisposeAction(val card: Card) : ThrowingRunnable {

    @Throws(InterruptedException::class)
    override fun run() {
        if (DebugLog.isDebug) {
            DebugLog.debug("Card", "CardDataObservable doOnDispose $card")
        }

        // This is an exact string match, so any other status keeps the UI cache entry.
        if ("unsubscribed" == card.status) {
            DebugLog.debug("Card", "delete card cache when card unsubscribed")
            (card.di.value as CardUiHost).removeCard(card.cardIdentify)
        }
        card.cardDataChannel.release(card.cardIdentify)

        card.strategy.clear(card.cardIdentify)
    }
}
