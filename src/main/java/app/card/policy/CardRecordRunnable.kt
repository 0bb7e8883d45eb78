/*
 * Runs as a task that may stop observing a card's data channel. It first logs the delayed message
 * and the card. It calls unObserve on the resource string only when the card's recorded event
 * state is exactly zero.
 */
package app.card.policy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardEventRecord
import com.oplus.pantanal.ums.cardservice.valueobject.policy.DelayUnObserveHandlerMessage
import com.oplus.pantanal.ums.cardservice.valueobject.policy.DelayUnObserveHandlerUnsubscribeMessage
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

class CardRecordRunnable(
    private val cardIdentify: CardIdentify,
    private val policy: UiDataChannelPolicy,
    private val resStr: String
) : Runnable {
    override fun run() {
        DebugLog.logDebugLazy("UiDataChannelPolicy", DelayUnObserveHandlerMessage(resStr))
        DebugLog.logDebugLazy("CardEventRecord", UnsubscribeLog(cardIdentify))
        // A card with no entry in eventStates skips this block, so unObserve is not called and
        // only the first two lines are logged.
        CardEventRecord.eventStates[cardIdentify]?.let { state ->
            if (state == 0) {
                DebugLog.logDebugLazy("UiDataChannelPolicy", DelayUnObserveHandlerUnsubscribeMessage(resStr))
                policy.unObserve(resStr)
            }
        }
    }
}
