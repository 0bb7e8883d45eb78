package app.cache

import androidx.appcompat.widget.reportKey
import app.registry3.AsyncCallTask
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

/**
 * Drops every cached [CardIdentify] tied to [packageName]: deletes their
 * cache rows and clears their stored version entries.
 */
internal class PackageCacheRemover(
    private val manager: CacheManagerImpl,
    private val packageName: String
) : Runnable {

    override fun run() {
        // A package with no entry counts as empty, so run returns without scheduling anything.
        val cards = manager.cardIdentifiesByPackage.getOrDefault(packageName, mutableSetOf())
        if (cards.isEmpty()) return

        // This snapshot lets the scheduled tasks keep their cards after the set is cleared below.
        val copy = cards.toList()
        DebugLog.logDebugLazy("CacheManagerImpl", CardIdentifyListLogger(copy))
        manager.getIoScheduler().scheduler.scheduleDirect(CardDataListNotifier(copy, manager))
        manager.getMainScheduler().scheduler.scheduleDirect(AsyncCallTask(copy, manager, 1))

        val pantanalVersionCache = manager.cacheChecker()
        // For each card, drop the in-memory timestamp and both preference keys: the cardType
        // string and the card's reportKey.
        for (cardIdentify in cards.toList()) {
            pantanalVersionCache.versionTimestamps.remove(cardIdentify.cardType)
            pantanalVersionCache.versionPrefs.edit().apply {
                remove(cardIdentify.cardType.toString())
                remove(cardIdentify.reportKey())
                commit()
                apply()
            }
        }

        // Empties the set in place; the map entry stays.
        manager.cardIdentifiesByPackage[packageName]?.clear()
    }
}
