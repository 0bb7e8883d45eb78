/*
 * Loads a cloud config bean from a content provider, keeps the raw JSON in shared preferences as a
 * fallback, and republishes the bean when it changes. On construction the class registers an
 * observer on a separate change URI and launches an unforced check. Each observer callback
 * launches a forced check on the same coroutine scope. checkCloudConfigChanged runs under the
 * instance lock: it queries the provider, whose cursor read also stores any non-null JSON,
 * compares the result with the in-memory or cached bean, updates cachedConfig and then calls both
 * listeners.
 */
package com.oplus.ums.card.middle.serverconfig.config

import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.cardconfig.coroutine.CardConfigCoroutines as CardCoroutines
import card.display.LogUtil
import app.log2.CardLog
import app.util2.JsonUtils
import com.oplus.ums.card.middle.serverconfig.config.bean.CardCloudConfigBean
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reads the card cloud config from a content provider, caches it in shared preferences
 * and watches the provider for changes.
 */
class CardCloudConfigProxy : KoinComponent {
    /**
     * Volatile so that callers of cloudConfig on other threads see writes made inside the
     * synchronized check without taking the lock.
     */
    @Volatile
    private var cachedConfig: CardCloudConfigBean? = null

    val cloudConfig: CardCloudConfigBean?
        get() = cachedConfig

    private val queryUri: Uri by lazy {
        Uri.Builder().scheme("content").authority("com.oplus.pantanal.ums.statictis").path("card_cloud_config").build()
    }

    /**
     * The observed path differs from the queried one, and it is registered with descendants
     * included.
     */
    private val observeUri: Uri by lazy {
        Uri.Builder().scheme("content").authority("com.oplus.pantanal.ums.statictis").path("card_cloud_config_changed").build()
    }

    private val context: Context by inject()

    /**
     * Holds the last raw JSON the provider returned, read back only while cachedConfig is null.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("card_cloud_config", Context.MODE_PRIVATE)
    }

    interface ConfigChangeListener {
        fun onCloudConfigChanged()
    }

    /**
     * Both listeners are called in this order, on the coroutine thread that holds the lock, so a
     * listener set after a check has run misses that notification.
     */
    var configChangeListener: ConfigChangeListener? = null

    var cacheListener: ConfigChangeListener? = null

    init {
        CardLog.debugChunked(TAG, "init")

        val appContext = context
        val uri = observeUri
        // With a null handler, onChange runs on the resolver's dispatch thread, so the query is
        // moved into a coroutine.
        val observer: ContentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                CardLog.debugChunked(TAG, "card operation config onChange")

                CardCoroutines.multiScope.launch {
                    checkCloudConfigChanged(true)
                }
            }
        }
        // A null resolver or a failed registration is only logged, and the initial check below
        // still runs.
        runCatching {
            appContext.contentResolver?.registerContentObserver(uri, true, observer)
                ?: CardLog.error("ProviderWrapper", "registerContentObserver, null content resolver")
        }.onFailure {
            CardLog.error("ProviderWrapper", "registerContentObserver $it")
        }
        CardCoroutines.multiScope.launch {
            checkCloudConfigChanged(false)
        }
    }

    private fun checkCloudConfigChanged(isForce: Boolean) {
        synchronized(this) {
            val lastConfig = getCloudConfigByProvider()
            var onlyCacheChanged = false
            // The provider query above already wrote its JSON with apply, so on the first run this
            // parses that same JSON. A successful first unforced query therefore compares equal
            // and lands in the else branch, where null cachedConfig differs from it, and the bean
            // is adopted there and listeners are notified.
            val cacheConfig = cachedConfig ?: getCloudConfigCache()
            // A forced check from a change notification notifies listeners even when the parsed
            // provider config compares equal.
            val configChanged = if (lastConfig != null && (isForce || cacheConfig != lastConfig)) {
                CardLog.debugChunked(TAG, "checkCloudConfigChanged($isForce), notify update")
                // Only a config returned by the provider replaces the cached one; a failed query
                // keeps the cache.
                cachedConfig = lastConfig
                true
            } else {
                onlyCacheChanged = cachedConfig != cacheConfig
                if (onlyCacheChanged) {
                    CardLog.debugChunked(TAG, "checkCloudConfigChanged, notify cache")
                    cachedConfig = cacheConfig
                } else {
                    CardLog.debugChunked(TAG, "checkCloudConfigChanged, nothing")
                }
                onlyCacheChanged
            }

            if (configChanged) {
                configChangeListener?.onCloudConfigChanged()
                cacheListener?.onCloudConfigChanged()
            }
        }
    }

    private fun getCloudConfigByJson(json: String?): CardCloudConfigBean? {
        CardLog.logLazy(TAG) { "getCloudConfigByJson json:$json" }
        // Null or empty JSON returns null without parsing, and a parse error is logged and also
        // returns null.
        if (TextUtils.isEmpty(json)) return null
        return runCatching {
            JsonUtils.fromJson(json!!, CardCloudConfigBean::class.java)
        }.onFailure {
            LogUtil.logError(it, StringBuilder("json error:"), TAG)
        }.getOrNull()
    }

    private fun getCloudConfigCache(): CardCloudConfigBean? {
        CardLog.debugChunked(TAG, "getCloudConfigCache")
        return getCloudConfigByJson(preferences.getString(KEY_CACHED_CONFIG, ""))
    }

    private fun Cursor.fromCursor(): CardCloudConfigBean? {
        // A null column value skips the preference write. Otherwise the raw string is stored even
        // if it later fails to parse.
        val columnIndex = getColumnIndexOrThrow(KEY_CONFIG)
        val json = if (isNull(columnIndex)) null else getString(columnIndex)
        json?.let {
            preferences.edit().putString(KEY_CACHED_CONFIG, it).apply()
        }
        CardLog.logLazy(TAG) { "fromCursor:$json" }
        return getCloudConfigByJson(json)
    }

    private fun getCloudConfigByProvider(): CardCloudConfigBean? {
        CardLog.debugChunked(TAG, "queryInfo")
        val appContext = context
        val uri = queryUri
        val data = runCatching {
            appContext.contentResolver.query(uri, null, null, null)
        }.onFailure {
            CardLog.error("ProviderWrapper", "query failed: $it")
        }.getOrNull()
        // use closes the cursor. A failed query, a null cursor, an empty cursor or a null parse
        // all end in the logged null branch.
        return data?.use { cursor ->
            CardLog.debugChunked(TAG, "notify, count:${cursor.count}")
            if (cursor.moveToFirst()) {
                cursor.fromCursor()
            } else {
                null
            }
        } ?: run {
            CardLog.error(TAG, "queryInfo failed.")
            null
        }
    }

    companion object {
        /**
         * KEY_CACHED_CONFIG is the preference key for the raw JSON, and KEY_CONFIG is the cursor
         * column that holds it.
         */
        private const val KEY_CACHED_CONFIG: String = "cloud_config_key"
        private const val KEY_CONFIG: String = "result"
        private const val TAG: String = "CardCloudConfigProxy"
    }
}
