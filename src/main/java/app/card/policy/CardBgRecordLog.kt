/*
 * Lazily builds the debug line logged when received card data is held back, not delivered.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardBgRecordLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardService: bg record"
}
