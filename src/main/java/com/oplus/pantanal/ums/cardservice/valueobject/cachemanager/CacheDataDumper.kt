/*
 * Formats the cardType of every cached entry, in list order, into one string, built only when
 * invoked.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager

import app.cache.CacheDataEntity

class CacheDataDumper(val cacheData: List<CacheDataEntity>) : () -> String {
    override fun invoke(): String {
        // Capacity matches the entry count, and an empty cache prints as [].
        return "getAllCacheDataSingle: ${ArrayList<Int>(cacheData.size).apply {
            cacheData.forEach { add(it.cardType) }
        }
        }"
    }
}
