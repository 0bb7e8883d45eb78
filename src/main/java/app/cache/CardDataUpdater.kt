/*
 * Builds one cache entity from a card identify and its UI bytes and upserts it when run.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

/** Writes one card's UI data to the cache. */
internal class CardDataUpdater(
    private val cardIdentify: CardIdentify,
    private val uiData: UIData,
    private val manager: CacheManagerImpl
) : Runnable {

    override fun run() {
        val cacheDataEntity = CacheDataEntity(
            cardIdentify.cardIndex,
            cardIdentify.cardType,
            cardIdentify.hostId,
            uiData.uiData
        )
        // upsertAll takes a list, so the single entity is wrapped in one.
        manager.cacheStore.cacheDataDAO.upsertAll(listOf(cacheDataEntity))
    }
}
