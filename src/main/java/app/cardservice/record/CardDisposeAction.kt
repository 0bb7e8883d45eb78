package app.cardservice.record

import androidx.appcompat.widget.final__2

import cardtrack.WidgetReporter

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.Card

import app.concurrent.TaskRunnable

class CardDisposeAction(private val card: Card) : TaskRunnable {
    override fun run() {
        // Reporting and untracking run before dispose, so both see the card before it is disposed.
        // The cached data is kept unless the card is unsubscribed.
        DebugLog.logDebug("Card", "${final__2.if__4(card.cardIdentify)} doOnDispose $card")
        if ("unsubscribed" == card.state) {
            DebugLog.logDebug("Card", "${final__2.if__4(card.cardIdentify)} doOnDispose, delete card cache when unsubscribed")
            card.cacheManager.deleteCache(card.cardIdentify)
        }
        WidgetReporter.report(final__2.else__3(card.cardIdentify), 910, null)
        card.cardTracker.untrack(card.cardIdentify)
        card.cardDisposer.dispose(card.cardIdentify)
    }
}
