package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.card.Card
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Record of the cards that are alive and of the creators that made them.
 */
interface CardDataSource {
    /**
     * Whether a creator of a card of this package is recorded.
     */
    fun contains(packageName: String?): Boolean

    /**
     * Gives the special creator of this card type a new config.
     */
    fun updateCardRecord(cardType: Int, cardConfig: DecisionCardConfig)

    fun removeCardRecord(cardIdentify: CardIdentify): Card?

    /**
     * Creates the card through the creator of its type and records it.
     */
    fun createCardRecord(cardIdentify: CardIdentify, config: DecisionCardConfig?, bs: ByteArray?): Card

    fun getCardRecord(cardIdentify: CardIdentify): Card?
}
