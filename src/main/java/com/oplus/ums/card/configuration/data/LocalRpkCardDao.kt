/*
 * Room data access for the local rpk card config table, shaped like LocalAppCardDao, with
 * single-table delete, query and insert calls plus transactional defaults built on them.
 * deleteAndInsertInTransaction swaps the entire table contents in one transaction.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import app.log2.CardLog

@Dao
interface LocalRpkCardDao {

    @Query("DELETE FROM ${LocalDbName.table_local_rpk_card_config}")
    fun deleteAllRpkLocalCardConfigEntities(): Int

    @Query("DELETE FROM ${LocalDbName.table_local_rpk_card_config} WHERE ${LocalDbName.package_name} IN (:packages)")
    fun deleteRpkLocalCardConfigEntities(packages: List<String>): Int

    @Query("SELECT * FROM ${LocalDbName.table_local_rpk_card_config}")
    fun getRpkLocalCardConfigEntities(): List<RpkLocalCardConfig>

    @Insert
    fun insertRpkLocalCardConfigEntities(configs: List<RpkLocalCardConfig>)

    @Transaction
    fun deleteAndInsertInTransaction(cardConfigs: List<RpkLocalCardConfig>) {
        deleteAllRpkLocalCardConfigEntities()
        insertRpkLocalCardConfigEntities(cardConfigs)
    }

    /**
     * Deletes the rows of every package named as a key, then inserts all the values flattened into
     * one list, so a key with an empty list just clears that package. Inside the transaction, a
     * failing insert also undoes the delete.
     */
    @Transaction
    fun updateRpkLocalCardConfig(data: Map<String, List<RpkLocalCardConfig>>) {
        val shouldDeletePackages = data.keys.toList()
        CardLog.logLazy(LocalRpkCardDao.TAG) { "updateRpkLocalCardConfig shouldDeletePackages: $shouldDeletePackages" }
        deleteRpkLocalCardConfigEntities(shouldDeletePackages)

        val shouldInsertEntities = data.values.flatten()
        CardLog.logLazy(LocalRpkCardDao.TAG) {
            "updateRpkLocalCardConfig shouldInsertEntities: ${shouldInsertEntities.map { it.type }}"
        }
        insertRpkLocalCardConfigEntities(shouldInsertEntities)
    }

    companion object {
        const val TAG = "LocalRpkCardDao"
    }
}
