package app.card.policy

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy message logged when received data is recorded but not delivered.
 */
class CardBgRecordLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any =
        "${final__2.if__4(cardIdentify)} observeCardService: bg record"
}
