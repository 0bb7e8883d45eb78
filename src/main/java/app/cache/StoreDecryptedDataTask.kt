/*
 * Puts decrypted bytes into the in-memory cache under a key rebuilt from the card's index, type
 * and host id.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

internal class StoreDecryptedDataTask(
    private val cache: CacheManagerImpl,
    private val cardIdentify: CardIdentify,
    private val decryptedData: ByteArray,
) : Runnable {

    override fun run() {
        // The key carries only cardIndex, cardType and hostId, so lookups match on those three
        // fields.
        val cacheKey = CardIdentify(
            cardIdentify.cardIndex,
            cardIdentify.cardType,
            cardIdentify.hostId
        )
        this.cache.cacheData[cacheKey] = this.decryptedData
    }
}
