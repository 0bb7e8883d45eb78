/*
 * Runnable that stores one card's UI bytes in the cache manager's in-memory map and indexes the
 * card under its package. The first time a card type is seen, it also records the package's
 * version code for that type, both in memory and in shared preferences.
 */
package app.cache

import androidx.appcompat.widget.reportKey
import app.cardservice.utils.ApplicationUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

class CardCacheUpdateTask(
    val cacheManager: CacheManagerImpl,
    val cardIdentify: CardIdentify,
    val uiData: UIData,
    val pkg: String,
) : Runnable {

    override fun run() {
        cacheManager.cacheData[cardIdentify] = uiData.uiData
        // Each package gets one insertion-ordered set, created on first use; adding the same
        // identify twice leaves a single entry.
        var mapIdentifies = cacheManager.cardIdentifiesByPackage[pkg]
        if (mapIdentifies == null) {
            mapIdentifies = LinkedHashSet<CardIdentify>()
            cacheManager.cardIdentifiesByPackage[pkg] = mapIdentifies
        }
        mapIdentifies.add(cardIdentify)
        val checker = cacheManager.cacheChecker()
        val context = cacheManager.context
        val versionPrefs = checker.versionTimestamps
        // Records the card package's version once per card type
        if (pkg.isNotEmpty() && !versionPrefs.containsKey(cardIdentify.cardType)) {
            val code = ApplicationUtil.getApplicationVersionCode(context, pkg)
            DebugLog.logDebugLazy("CacheChecker") { "setCardVersion() $cardIdentify:$code" }
            val cached = versionPrefs[cardIdentify.cardType]
            if (cached == null || cached != code) {
                versionPrefs.put(cardIdentify.cardType, code)
                val prefs = checker.versionPrefs
                val editor = prefs.edit()
                // The preference key is the card type as text, e.g. type 7 is stored under "7".
                // The same edit also removes the entry under the card's reportKey.
                editor.putLong(cardIdentify.cardType.toString(), code).remove(cardIdentify.reportKey()).commit()
                editor.apply()
            }
        }
    }
}
