/*
 * Saves one card's UI payload into the in-memory cache and records the card under its package. The
 * first time a card with a non-empty package name is seen, it also stores the app's version code.
 * That version is kept in the checker's map and in its preferences.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences
import app.card.CardKeys
import app.util.ApplicationUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl

internal class SaveCardInfoTask(
    private val cache: CacheManagerImpl,
    private val cardIdentify: CardIdentify,
    private val uiData: UIData,
    private val pkg: String,
) : Runnable {
    override fun run() {
        // The payload is keyed by the card identity, so saving the same card again replaces the
        // earlier data.
        this.cache.cacheData[this.cardIdentify] = this.uiData.uiData
        // getOrPut creates the package's set on first use, so later deletions by package find this
        // card.
        val cardSet: MutableSet<CardIdentify> = this.cache.cardIdsByPackage.getOrPut(this.pkg) { LinkedHashSet() }
        cardSet.add(this.cardIdentify)
        val cacheChecker = this.cache.getCacheChecker()
        val context: Context = this.cache.contextLazy.value
        val key: String = CardKeys.key(this.cardIdentify)
        // The else branch runs both for an empty package name and for a card whose version is
        // already recorded. So a card's version is looked up only once while its key stays in the
        // map.
        if (pkg.length > 0 && !(cacheChecker.versionTimestamps.containsKey(key))) {
            val applicationVersionCode: Long = ApplicationUtil.getApplicationVersionCode(context, pkg)
            DebugLog.debugLazy("CacheEffectChecker", SetCardVersionLog(this.cardIdentify, applicationVersionCode))
            val originValue: Long? = cacheChecker.versionTimestamps[key]
            // Worked case: key absent and app version 42, so originValue is null, and 42 is
            // written to the map and to preferences.
            if (originValue == null || originValue.toLong() != applicationVersionCode) {
                cacheChecker.versionTimestamps.put(key, applicationVersionCode)
                val sp: SharedPreferences = cacheChecker.getPreferences()
                val editor: SharedPreferences.Editor = sp.edit()
                editor.putLong(key, applicationVersionCode).commit()
                editor.apply()
            }
        } else {
            // The message says the package is empty even when the skip came from an already
            // recorded version.
            DebugLog.infoLazy("CacheEffectChecker", EmptyCardPackageLog(this.cardIdentify))
        }
    }
}
