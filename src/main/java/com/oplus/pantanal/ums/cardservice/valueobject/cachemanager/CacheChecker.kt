/*
 * Holds shared card-cache state: a Koin-injected Context, a thread-safe map from Int keys to Long
 * values, a fixed list of card types, and private preferences.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.ConcurrentHashMap

class CacheChecker : KoinComponent {
    
    private val injectedContext: Context by inject()
    val versionTimestamps = ConcurrentHashMap<Int, Long>()
    val supportedCardTypes = listOf(0, 28, 33)

    /**
     * Opened on first read, so the Context is resolved only when these preferences are first used.
     */
    val versionPrefs: SharedPreferences by lazy {
        injectedContext.getSharedPreferences("card_version", Context.MODE_PRIVATE)
    }
}
