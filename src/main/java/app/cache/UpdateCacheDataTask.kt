package app.cache

import app.widget.CollectionUtils
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

internal class UpdateCacheDataTask(
    private val cardIdentifyList: List<CardIdentify>,
    private val cache: CacheManagerImpl,
) : Runnable {
    override fun run() {
        val entities = ArrayList<CacheDataEntity>(CollectionUtils.sizeOf(this.cardIdentifyList))
        for (cardIdentify in this.cardIdentifyList) {
            // Rows keep the card's key fields but carry an empty payload, so upsertAll() blanks the
            // stored UI data rather than deleting rows.
            entities.add(CacheDataEntity(cardIdentify.cardIndex, cardIdentify.cardType, cardIdentify.hostId, ByteArray(0)))
        }
        this.cache.cacheStore.cacheDataDAO.upsertAll(entities)
    }
}
