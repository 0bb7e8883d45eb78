/*
 * Lazily builds the debug line for a card whose configuration was null during a cache lookup.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardConfigNullLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardCache cardConfig is null"
}
