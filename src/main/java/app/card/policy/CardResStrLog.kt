/*
 * Lazily builds the debug line naming the resource string used when observing a card's service.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardResStrLog(private val cardIdentify: CardIdentify, private val resStr: String) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardService, observeResStr:$resStr"
}
