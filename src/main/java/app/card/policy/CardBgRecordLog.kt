package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Lazy message logged when received data is recorded but not delivered.
 */
class CardBgRecordLog(private val cardIdentify: CardIdentify) : () -> Any {
    override fun invoke(): Any =
        "${cardIdentify.logPrefix()} observeCardService: bg record"
}
