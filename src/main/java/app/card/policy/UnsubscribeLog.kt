/*
 * Lazily builds the debug line naming the card checked before unsubscribing.
 */
package app.card.policy

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class UnsubscribeLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String = "isUnSubscribe, cardId = $cardIdentify"
}
