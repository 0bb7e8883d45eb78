package app.card.policy

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy message for observeCardCache returning early: card not preloaded.
 */
class CardNotPreloadLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any =
        "${final__2.if__4(cardIdentify)} observeCardCache: return not Preload"
}
