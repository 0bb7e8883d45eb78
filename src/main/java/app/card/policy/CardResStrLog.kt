package app.card.policy

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy debug message carrying the resStr that observeCardService observes.
 */
class CardResStrLog(private val cardIdentify: CardIdentify, private val resStr: String) : () -> Any {
    override fun invoke(): Any =
        "${final__2.if__4(cardIdentify)} observeCardService, observeResStr:$resStr"
}
