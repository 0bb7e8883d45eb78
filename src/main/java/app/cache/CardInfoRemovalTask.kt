/*
 * Runnable that drops one card from its package's identify set; a package with no set is left
 * untouched.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CardInfoRemovalTask(
    val cacheManager: CacheManagerImpl,
    val cardInfo: CardInfo,
) : Runnable {

    override fun run() {
        cacheManager.cardIdentifiesByPackage[cardInfo.pkg]?.remove(cardInfo.cardIdentify)
    }
}
