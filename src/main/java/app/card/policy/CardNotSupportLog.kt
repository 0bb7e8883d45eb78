/*
 * Lazily builds the debug line for a card whose cache lookup returned because it is not supported.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardNotSupportLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardCache: return not Support"
}
