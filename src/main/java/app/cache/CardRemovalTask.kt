/*
 * Runnable that removes one card's entry from the in-memory UI-data map and leaves the package
 * index as it is.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CardRemovalTask(
    val cacheManager: CacheManagerImpl,
    val cardIdentify: CardIdentify,
) : Runnable {

    override fun run() {
        cacheManager.cacheData.remove(cardIdentify)
    }
}
