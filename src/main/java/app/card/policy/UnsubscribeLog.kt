package app.card.policy

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy message naming the card that CardRecordRunnable checks.
 */
class UnsubscribeLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any = "isUnSubscribe, cardId = $cardIdentify"
}
