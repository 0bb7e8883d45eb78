/*
 * Wraps the seedling card DAO in the same way: each call runs in runCatching, failures go with the
 * database to DatabaseThrowableHandler, reads fall back to an empty list and the delete to 0.
 * deleteAndInsertInTransaction is not overridden, so the interface default calls this class's
 * wrapped delete and insert, each handling its own failure; a failed delete does not stop the
 * insert.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Delegates to the Room DAO and hands any failure to [DatabaseThrowableHandler]
 * instead of throwing, returning an empty value in that case.
 */
internal class LocalSeedingCardSafeDao : LocalSeedingCardDao, KoinComponent {
    companion object {
        private const val TAG = "LocalSeedingCardSafeDao"
    }

    /**
     * Resolved by Koin on the first read of db, which each method does before entering
     * runCatching.
     */
    private val db: CardConfigDatabase by inject()

    private val dao: LocalSeedingCardDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        db.localSeedingCardConfigDao()
    }

    override fun deleteAllSeedingLocalCardConfigEntities(): Int {
        val database = db
        val result = runCatching {
            // The log call sits inside runCatching, so an exception from logging also goes to the
            // handler and the delete is skipped.
            CardLog.debugChunked(TAG, "deleteAllSeedingLocalCardConfigEntities")
            dao.deleteAllSeedingLocalCardConfigEntities()
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        return result.getOrNull() ?: 0
    }

    override fun getSeedingLocalCardConfigByServiceId(
        serviceId: String
    ): List<SeedlingLocalCardConfig> {
        val database = db
        val result = runCatching {
            dao.getSeedingLocalCardConfigByServiceId(serviceId)
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        // A query error returns an empty list, the same result as a serviceId with no matching
        // configs.
        return result.getOrNull() ?: emptyList()
    }

    override fun getSeedingLocalCardConfigEntities(): List<SeedlingLocalCardConfig> {
        val database = db
        val result = runCatching {
            CardLog.debugChunked(TAG, "getSeedingLocalCardConfigEntities")
            dao.getSeedingLocalCardConfigEntities()
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        return result.getOrNull() ?: emptyList()
    }

    override fun insertSeedingLocalCardConfigEntities(cardConfigs: List<SeedlingLocalCardConfig>) {
        val database = db
        runCatching {
            CardLog.debugChunked(TAG, "insertSeedingLocalCardConfigEntities")
            dao.insertSeedingLocalCardConfigEntities(cardConfigs)
        }.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
    }
}
