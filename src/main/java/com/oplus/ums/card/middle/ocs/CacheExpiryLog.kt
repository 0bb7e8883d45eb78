package com.oplus.ums.card.middle.ocs

/**
 * The cache-expiry line of a package: when its auth result was cached and when the app was last
 * updated. Built only when invoked.
 */
class CacheExpiryLog(
    private val packageName: String,
    private val cacheTime: String,
    private val lastUpdateTime: Long
) : () -> String {
    override fun invoke(): String {
        return "updateAppCache, pkg: $packageName, cacheTime: $cacheTime, lastUpdateTime: $lastUpdateTime"
    }
}
