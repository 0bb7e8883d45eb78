package app.card.policy

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy debug message logged when observeCardCache notifies.
 */
class CardCacheNotifyLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any = "${final__2.if__4(cardIdentify)} observeCardCache: notify"
}
