/*
 * Lazily builds a debug line for a card's received UI data that reports whether the data was a
 * batch success.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

class CardBatchNotifyLog(private val cardIdentify: CardIdentify, private val uiData: UIData) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardService: notify, batchSuccess=${uiData.batchSuccess}"
}
