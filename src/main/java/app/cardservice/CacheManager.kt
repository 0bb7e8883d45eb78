package app.cardservice

import app.cache.CardInfo
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

/**
 * Cache of the last UI data of each card, kept in memory and in the cache database, so a UI host
 * gets a card's data before its provider answers.
 */
interface CacheManager {
    /**
     * Stores the card's latest UI data; pkg is the package of the card's provider.
     */
    fun updateCache(pkg: String, cardIdentify: CardIdentify, uiData: UIData)

    /**
     * The cached UI data of the card, or null when there is none or it was written by another
     * version of the provider.
     */
    fun getCache(cardIdentify: CardIdentify, cardConfig: DecisionCardConfig): UIData?

    /**
     * Forgets that the destroyed card belongs to its package; the cached data stays.
     */
    fun onCardDestroy(cardInfo: CardInfo)

    fun deleteCache(cardIdentify: CardIdentify)
}
