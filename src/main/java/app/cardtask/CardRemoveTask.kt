/*
 * Removes one card's entry from a CacheManagerImpl's cacheData, keyed by a new CardIdentify built
 * from the given identify's index, type and host id.
 */
package app.cardtask

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CardRemoveTask(private val cacheManager: Any, private val cardIdentify: Any) : Runnable {
    override fun run() {
        val cacheManager = cacheManager as CacheManagerImpl
        val cardIdentify = cardIdentify as CardIdentify
        cacheManager.cacheData.remove(
            CardIdentify(
                cardIdentify.cardIndex,
                cardIdentify.cardType,
                cardIdentify.hostId
            )
        )
    }
}
