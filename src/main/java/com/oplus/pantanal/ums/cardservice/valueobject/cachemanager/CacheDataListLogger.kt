/*
 * Builds a log message of each cached entity's cardType only when invoked, for example
 * "getAllCacheDataSingle: [0, 28]" for two entries.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager

import app.cache.CacheDataEntity

class CacheDataListLogger(private val cacheDataList: List<CacheDataEntity>) : () -> String {

    override fun invoke(): String {
        return StringBuilder("getAllCacheDataSingle: ").append(
            cacheDataList.map {
                it.cardType
            }
        ).toString()
    }
}
