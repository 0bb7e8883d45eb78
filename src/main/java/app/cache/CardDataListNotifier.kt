/*
 * Turns a list of card identifies into cache entities and deletes them through one DAO call;
 * PackageCacheRemover schedules it on the IO scheduler.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

/** Deletes the cache rows of the given card identifies. */
internal class CardDataListNotifier(
    private val cardIdentifyList: List<CardIdentify>,
    private val manager: CacheManagerImpl
) : Runnable {

    override fun run() {
        // Presized to the list length; an empty list still reaches deleteAll with no entities.
        val cacheDataEntityList = ArrayList<CacheDataEntity>(cardIdentifyList.size)
        for (cardIdentify in cardIdentifyList) {
            // Only cardIndex, cardType and hostId come from the identify; the data field gets an
            // empty byte array.
            cacheDataEntityList.add(
                CacheDataEntity(
                    cardIdentify.cardIndex,
                    cardIdentify.cardType,
                    cardIdentify.hostId,
                    ByteArray(0)
                )
            )
        }
        manager.cacheStore.cacheDataDAO.deleteAll(cacheDataEntityList)
    }
}
