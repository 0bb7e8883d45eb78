/*
 * Wraps each call on the local RPK card DAO in runCatching, passes any Throwable together with the
 * database to DatabaseThrowableHandler, and returns a fallback instead of rethrowing. The database
 * comes from Koin and the inner DAO is created from it on first use, so callers need no set-up
 * step or call order.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Delegates to the Room DAO and hands any failure to [DatabaseThrowableHandler]
 * instead of throwing, returning an empty value in that case.
 */
internal class LocalRpkCardSafeDao : LocalRpkCardDao, KoinComponent {

    private val db: CardConfigDatabase by inject()

    /**
     * Built on first access, which happens inside runCatching, so an error while obtaining the DAO
     * from the database is handled like a query error.
     */
    private val dao: LocalRpkCardDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        db.localRpkCardConfigDao()
    }

    override fun deleteAllRpkLocalCardConfigEntities(): Int {
        // Reading db here, outside runCatching, resolves the Koin injection; an error from that
        // lookup reaches the caller instead of the handler.
        val database = db
        val result = runCatching {
            dao.deleteAllRpkLocalCardConfigEntities()
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        // A failure yields 0, which a caller cannot tell apart from a delete that matched no rows.
        return result.getOrNull() ?: 0
    }

    override fun deleteAndInsertInTransaction(cardConfigs: List<RpkLocalCardConfig>) {
        val database = db
        runCatching {
            dao.deleteAndInsertInTransaction(cardConfigs)
        }.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
    }

    override fun deleteRpkLocalCardConfigEntities(packages: List<String>): Int {
        val database = db
        val result = runCatching {
            dao.deleteRpkLocalCardConfigEntities(packages)
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        return result.getOrNull() ?: 0
    }

    override fun getRpkLocalCardConfigEntities(): List<RpkLocalCardConfig> {
        val database = db
        val result = runCatching {
            dao.getRpkLocalCardConfigEntities()
        }
        result.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
        // A query error returns an empty list, the same result as an empty table.
        return result.getOrNull() ?: emptyList()
    }

    override fun insertRpkLocalCardConfigEntities(cardConfigs: List<RpkLocalCardConfig>) {
        val database = db
        runCatching {
            dao.insertRpkLocalCardConfigEntities(cardConfigs)
        }.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
    }

    override fun updateRpkLocalCardConfig(data: Map<String, List<RpkLocalCardConfig>>) {
        val database = db
        runCatching {
            dao.updateRpkLocalCardConfig(data)
        }.exceptionOrNull()?.let { DatabaseThrowableHandler.handleThrowable(database, it) }
    }
}
