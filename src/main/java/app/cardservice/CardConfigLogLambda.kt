/*
 * Lazily builds a debug message showing the card's config, or null when the card is null.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.card.Card

class CardConfigLogLambda(private val card: Card?) : Function0<String> {
    override fun invoke(): String {
        return "scanned_notify_ notifySuspendActionsChange, cardConfig=" + card?.config
    }
}
