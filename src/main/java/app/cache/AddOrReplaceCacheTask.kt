/*
 * Encrypts a card's UI bytes and passes them to the cache DAO's insertOrReplace as a one-entry
 * list, keyed by card index, card type and host id.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import app.widget.createArrayList

class AddOrReplaceCacheTask internal constructor(
    val uiData: UIData,
    val cardIdentify: CardIdentify,
    val cacheManager: CacheManagerImpl
) : Runnable {

    override fun run() {
        var encryptedBytes: ByteArray? = null
        try {
            // If encryption throws, the error is logged and encryptedBytes stays null, so nothing
            // is written.
            encryptedBytes = encrypt(uiData.uiData)
        } catch (e: Exception) {
            DebugLog.error("CacheManagerImpl", "addOrReplaceCache encrypted data error: " + e.message)
        }
        if (encryptedBytes != null) {
            // The key fields come from cardIdentify and match the table's primary key of
            // cardIndex, cardType and hostId.
            val cacheDataList = createArrayList(
                CacheDataEntity(
                    cardIdentify.cardIndex,
                    cardIdentify.cardType,
                    cardIdentify.hostId,
                    encryptedBytes
                )
            )
            cacheManager.getStorage().cacheDataDao.insertOrReplace(cacheDataList)
        }
    }
}
