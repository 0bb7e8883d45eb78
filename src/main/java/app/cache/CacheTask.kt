/*
 * Runs one of two jobs, and taskType decides how the two untyped fields are read.
 */
package app.cache

import android.content.Context
import app.chatty.ChattyTracker
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CacheTask(
    val first: Any,
    val second: Any,
    val taskType: Int
) : Runnable {

    override fun run() {
        // Type 0 reads first as a CardIdentify and second as the cache manager, then deletes that
        // card's row. Any other type reads first as a ChattyTracker and second as a Context.
        // Arguments of the wrong type throw ClassCastException only when run is called.
        when (taskType) {
            0 -> {
                val index = first as CardIdentify
                val cacheManager = second as CacheManagerImpl
                val cacheData =
                    arrayListOf(CacheDataEntity(index.cardIndex, index.cardType, index.hostId, ByteArray(0)))
                cacheManager.cacheStore.cacheDataDAO.deleteAll(cacheData)
            }
            else -> {
                val tracker = first as ChattyTracker
                tracker.flush(second as Context)
            }
        }
    }
}
