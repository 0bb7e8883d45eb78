/*
 * Lazily builds the debug line for a card whose cache lookup found no cached data.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardCacheEmptyLog(private val cardIdentify: CardIdentify) : () -> String {
    override fun invoke(): String =
        "${cardIdentify.logPrefix()} observeCardCache: return cacheData null"
}
