/*
 * Wraps the package record DAO that CardConfigDatabase provides, so that each call runs inside a
 * try block and any Throwable, errors as well as exceptions, goes to DatabaseThrowableHandler
 * together with the database instance. The database is looked up through Koin on first use, and
 * the inner DAO is taken from it after that, so nothing is resolved until a method runs. If the
 * handler returns, the read method gives an empty list and the delete methods give 0, while the
 * write methods just return.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PackageRecordSafeDao : PackageRecordDao, KoinComponent {

    /**
     * SYNCHRONIZED makes sure the Koin lookup runs at most once, even when several threads touch
     * db for the first time together.
     */
    private val db: CardConfigDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CardConfigDatabase>()
    }

    /**
     * Reading dao for the first time also forces db, so the inner DAO always comes from the same
     * database instance that is handed to the handler.
     */
    private val dao: PackageRecordDao by lazy { db.packageRecordDao() }

    override fun updatePackageRecord(uid: Int, data: Map<String, ScanPackageRecord?>) {
        // db is read before the try, so a failure while resolving the database from Koin happens
        // outside the catch and is not passed to the handler.
        val database = db
        try {
            dao.updatePackageRecord(uid, data)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
        }
    }

    override fun getPackageRecordEntities(userId: Int): List<ScanPackageRecord> {
        val database = db
        return try {
            CardLog.debugChunked(TAG, "getPackageRecordEntities")
            dao.getPackageRecordEntities(userId)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
            // The catch yields null, so the elvis operator below turns a failed read into an empty
            // list.
            null
        } ?: emptyList()
    }

    override fun insertPackageRecordEntities(cardConfigs: List<ScanPackageRecord>) {
        val database = db
        try {
            CardLog.debugChunked(TAG, "insertPackageRecordEntities")
            dao.insertPackageRecordEntities(cardConfigs)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
        }
    }

    /**
     * packages is passed to the inner DAO unchanged, null included.
     */
    override fun deletePackageRecordEntitiesByPackages(userId: Int, packages: List<String>?): Int {
        val database = db
        return try {
            dao.deletePackageRecordEntitiesByPackages(userId, packages)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
            // A failed delete reports 0 affected rows, the same result as a delete that matched
            // nothing.
            null
        } ?: 0
    }

    override fun deletePackageRecordEntities(userId: Int): Int {
        val database = db
        return try {
            CardLog.debugChunked(TAG, "deletePackageRecordEntities")
            dao.deletePackageRecordEntities(userId)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
            null
        } ?: 0
    }

    override fun deleteAndInsertInTransaction(
        userId: Int,
        cardConfigs: List<ScanPackageRecord>
    ) {
        val database = db
        try {
            // One catch covers both the delete and the insert, so the handler cannot tell which
            // step failed.
            dao.deleteAndInsertInTransaction(userId, cardConfigs)
        } catch (e: Throwable) {
            DatabaseThrowableHandler.handleThrowable(database, e)
        }
    }

    companion object {
        private const val TAG = "PackageRecordSafeDao"
    }
}
