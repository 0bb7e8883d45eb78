/*
 * Declares storage for scanned package records grouped by an integer source, with two default
 * methods built on its abstract calls. One replaces every record of a source. The other updates
 * records package by package from a map, in which a null value means the package is deleted.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord
import app.log2.CardLog

interface PackageRecordDao {

    companion object {
        const val TAG = "PackageRecordDao"
    }

    fun getPackageRecordEntities(source: Int): List<ScanPackageRecord>?

    fun insertPackageRecordEntities(cardConfigs: List<ScanPackageRecord>)

    fun deletePackageRecordEntities(source: Int): Int

    fun deletePackageRecordEntitiesByPackages(source: Int, packages: List<String>?): Int

    /**
     * Runs delete then insert in that order, so the source ends up holding exactly cardConfigs; an
     * empty list leaves it empty.
     */
    fun deleteAndInsertInTransaction(source: Int, cardConfigs: List<ScanPackageRecord>) {
        deletePackageRecordEntities(source)
        insertPackageRecordEntities(cardConfigs)
    }

    /**
     * Every key is deleted first, and only the non-null values are inserted again. For example,
     * {"a": rec, "b": null} removes both a and b and then stores rec.
     */
    fun updatePackageRecord(source: Int, data: Map<String, ScanPackageRecord?>) {
        val shouldDeletePackages = data.keys.toList()
        CardLog.logLazy(TAG) { "updatePackageRecord shouldDeletePackages($source): $shouldDeletePackages" }
        deletePackageRecordEntitiesByPackages(source, shouldDeletePackages)

        // 拿到所有的有效的records
        val shouldInsertRecords = data.values.filterNotNull()
        CardLog.logLazy(TAG) { "updatePackageRecord shouldInsertRecords($source): $shouldInsertRecords" }
        insertPackageRecordEntities(shouldInsertRecords)
    }
}
