/*
 * Serves one app's upload settings through RemoteConfigInfo by reading an AppConfigHolder and
 * logging each numeric value before returning it. The hash upload interval is drawn at random
 * once, at construction, so every getVersion call returns that same value.
 */
package com.oplus.nearx.track.internal.remoteconfig

import app.defaults.SharedDefaults
import config.AppConfigHolder
import kotlin.random.Random

class RemoteConfigImpl(private val appId: Long) : RemoteConfigInfo {

    private val configManager = "RemoteConfigManager"

    /**
     * Each getter reads this holder on every call instead of caching, except for the hash interval
     * below.
     */
    private val config = AppConfigHolder()

    // Random hash upload interval picked from the configured time range
    private var hashUploadIntervalTime = if (config.appConfig.hashTimeFrom <= config.appConfig.hashTimeUntil) {
        // The upper bound of nextLong is exclusive, hence the +1: from=10 and until=20 yield a
        // value in 10..20 inclusive, and equal bounds yield that single value.
        Random.nextLong(config.appConfig.hashTimeFrom, config.appConfig.hashTimeUntil + 1L)
    } else {
        // Bounds given in reverse are swapped, but the larger one stays excluded here: from=30 and
        // until=10 yield a value in 10..29.
        Random.nextLong(config.appConfig.hashTimeUntil, config.appConfig.hashTimeFrom)
    }

    /**
     * Returns the configured upload interval count, not a separately stored retry value.
     */
    override fun getRetryCount(): Int {
        SharedDefaults.defaults.log(
            configManager,
            "appId=[$appId] getUploadIntervalCount: ${config.appConfig.uploadIntervalCount}",
            null
        )
        return config.appConfig.uploadIntervalCount
    }

    override fun getState(): Int {
        SharedDefaults.defaults.log(
            configManager,
            "appId=[$appId] getHashUploadIntervalCount: ${config.appConfig.hashUploadIntervalCount}",
            null
        )
        return config.appConfig.hashUploadIntervalCount
    }

    fun notifyUpdate(productId: String) {
        SharedDefaults.defaults.log(configManager, "appId=[$appId] ===notifyUpdate===", null)
        SharedDefaults.defaults.log("RemoteGlobalConfigManager", "notifyUpdate globalConfig...", null)
    }

    /**
     * Only logs; no stored state is reset.
     */
    override fun clear() {
        SharedDefaults.defaults.log(configManager, "appId=[$appId] ===checkUpdate===", null)
        SharedDefaults.defaults.log("RemoteGlobalConfigManager", "checkUpdate globalConfig...", null)
    }

    override fun getConfigName(): String {
        return config.appKey
    }

    override fun getUpdateTime(): Long {
        SharedDefaults.defaults.log(
            configManager,
            "appId=[$appId] getUploadIntervalTime: ${config.appConfig.uploadIntervalTime}",
            null
        )
        return config.appConfig.uploadIntervalTime
    }

    override fun getConfigData(): String {
        return config.appToken
    }

    override fun getVersion(): Long {
        SharedDefaults.defaults.log(
            configManager,
            "appId=[$appId] getHashUploadIntervalTime: $hashUploadIntervalTime",
            null
        )
        return hashUploadIntervalTime
    }
}
