package cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

/**
 * Memory half of CacheManagerImpl.deleteCache: drops the card's cached UI data on the main
 * scheduler. The package index keeps the card.
 */
class CardCacheRemovalTask(
    private val cacheManager: CacheManagerImpl,
    private val cardIdentify: CardIdentify,
) : Runnable {

    override fun run() {
        cacheManager.cacheData.remove(cardIdentify)
    }
}
