/*
 * Runnable that upserts a single row for the card into the persistent cache DAO, keyed by index,
 * type and host, with an empty byte array as its UI data.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CardDataPublisher(
    val cardIdentify: CardIdentify,
    val cacheManager: CacheManagerImpl,
) : Runnable {

    override fun run() {
        var map = listOf(
            CacheDataEntity(
                cardIdentify.cardIndex,
                cardIdentify.cardType,
                cardIdentify.hostId,
                ByteArray(0),
            ),
        )
        cacheManager.cacheStore.cacheDataDAO.upsertAll(map)
    }
}
