/*
 * Lazily builds the debug line logged when cached data for a card is passed on.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardCacheNotifyLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String = "${cardIdentify.logPrefix()} observeCardCache: notify"
}
