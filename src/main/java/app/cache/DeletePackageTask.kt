/*
 * Drops every cached card of one package. It hands the package's card identities to an I/O task
 * that blanks their stored payloads and to a main-thread delete task. It then erases each card's
 * recorded version from the checker's map and its preferences. Finally it empties the package's
 * set.
 */
package app.cache

import app.card.CardKeys
import app.cardtask.DeleteCardsTask
import app.widget.CollectionUtils2
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

internal class DeletePackageTask(private val cache: CacheManagerImpl, private val pkg: String) : Runnable {
    override fun run() {
        // getOrDefault with a fresh set avoids adding an entry for an unknown package, and that
        // empty set makes the run do nothing.
        val cardSet = this.cache.cardIdsByPackage.getOrDefault(this.pkg, LinkedHashSet())
        if (cardSet.isNotEmpty()) {
            val cardList = CollectionUtils2.toList(cardSet)
            DebugLog.debugLazy("CacheManagerImpl", DeleteCacheListLog(cardList))
            // UpdateCacheDataTask upserts rows with an empty payload, so stored rows for these
            // cards are blanked, not removed.
            this.cache.ioScheduler.createWorker().schedule(UpdateCacheDataTask(cardList, this.cache))
            this.cache.mainScheduler.createWorker().schedule(DeleteCardsTask(cardList, this.cache, 1))
            val cacheChecker = this.cache.getCacheChecker()
            val cardIdList = CollectionUtils2.toList(cardSet)
            for (cardIdentify in cardIdList) {
                // The version is removed both in memory and in preferences under the same CardKeys
                // key, so neither copy outlives the card.
                cacheChecker.versionTimestamps.remove(CardKeys.key(cardIdentify))
                val sp = cacheChecker.getPreferences()
                val editor = sp.edit()
                editor.remove(CardKeys.key(cardIdentify)).commit()
                editor.apply()
            }
            // Clears the set in place, so the package stays mapped, to an empty set.
            this.cache.cardIdsByPackage[this.pkg]?.clear()
        }
    }
}
