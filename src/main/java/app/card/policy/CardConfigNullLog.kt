package app.card.policy

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy debug message for observeCardCache when the card has no config.
 */
class CardConfigNullLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any =
        "${final__2.if__4(cardIdentify)} observeCardCache cardConfig is null"
}
