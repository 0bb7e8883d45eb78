/*
 * Implements LocalAppCardDao by forwarding each call to the Room-generated DAO inside
 * runCatchingDB, so database failures are classified and reported instead of thrown. A failed call
 * gives 0 rows, an empty list or nothing, which callers see the same as an empty table.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LocalAppCardSafeDao : LocalAppCardDao, KoinComponent {

    private val db: CardConfigDatabase by inject()

    /**
     * Created on first use from the Koin-injected database; SYNCHRONIZED makes concurrent first
     * calls share one instance.
     */
    private val dao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        db.localAppCardConfigDao()
    }

    override fun deleteAllAppLocalCardConfigEntities(): Int {
        return db.runCatchingDB {
            CardLog.debug(TAG, "deleteAllAppLocalCardConfigEntities")
            dao.deleteAllAppLocalCardConfigEntities()
        } ?: 0
    }

    override fun deleteAppLocalCardConfigEntities(packages: List<String>): Int {
        return db.runCatchingDB {
            dao.deleteAppLocalCardConfigEntities(packages)
        } ?: 0
    }

    override fun getAppLocalCardConfigEntities(): List<AppLocalCardConfig> {
        return db.runCatchingDB {
            CardLog.debug(TAG, "getAppLocalCardConfigEntities")
            dao.getAppLocalCardConfigEntities()
        } ?: emptyList()
    }

    override fun insertAppLocalCardConfigEntities(cardConfigs: List<AppLocalCardConfig>) {
        db.runCatchingDB {
            CardLog.debug(TAG, "insertAppLocalCardConfigEntities")
            dao.insertAppLocalCardConfigEntities(cardConfigs)
        }
    }

    /**
     * This calls the generated DAO's version, so the delete and insert run inside Room's single
     * transaction rather than through this class's separately caught methods.
     */
    override fun deleteAndInsertInTransaction(cardConfigs: List<AppLocalCardConfig>) {
        db.runCatchingDB {
            dao.deleteAndInsertInTransaction(cardConfigs)
        }
    }

    override fun updateAppLocalCardConfig(data: Map<String, List<AppLocalCardConfig>>) {
        db.runCatchingDB {
            dao.updateAppLocalCardConfig(data)
        }
    }

    companion object {
        private const val TAG = "LocalAppCardSafeDao"
    }
}
