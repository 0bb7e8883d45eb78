/*
 * Removes one card identity from its package's set, and does nothing for an unknown package.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

internal class RemoveCardTask(
    private val cache: CacheManagerImpl,
    private val cardInfo: PackageCardKey,
) : Runnable {
    override fun run() {
        cache.cardIdentifiesByPackage[cardInfo.packageName]?.remove(cardInfo.cardIdentify)
    }
}
