/*
 * Room data access for the local app card config table, with plain delete, query and insert calls
 * and two transactional defaults built on them. deleteAndInsertInTransaction replaces the whole
 * table, while updateAppLocalCardConfig replaces only the rows of the packages given as map keys.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import app.log2.CardLog

@Dao
interface LocalAppCardDao {

    @Query("DELETE FROM ${LocalDbName.table_local_app_card_config}")
    fun deleteAllAppLocalCardConfigEntities(): Int

    @Query("DELETE FROM ${LocalDbName.table_local_app_card_config} WHERE ${LocalDbName.package_name} IN (:packages)")
    fun deleteAppLocalCardConfigEntities(packages: List<String>): Int

    @Query("SELECT * FROM ${LocalDbName.table_local_app_card_config}")
    fun getAppLocalCardConfigEntities(): List<AppLocalCardConfig>

    @Insert
    fun insertAppLocalCardConfigEntities(configs: List<AppLocalCardConfig>)

    @Transaction
    fun deleteAndInsertInTransaction(cardConfigs: List<AppLocalCardConfig>) {
        deleteAllAppLocalCardConfigEntities()
        insertAppLocalCardConfigEntities(cardConfigs)
    }

    /**
     * The keys decide what is deleted and the values what is inserted. For example, {"a" to [x,
     * y], "b" to []} deletes every row of a and b and inserts x and y, so b ends with no rows. A
     * failure inside the transaction also rolls back the delete.
     */
    @Transaction
    fun updateAppLocalCardConfig(data: Map<String, List<AppLocalCardConfig>>) {
        val shouldDeletePackages = data.keys.toList()
        CardLog.logLazy(LocalAppCardDao.TAG) { "updateAppLocalCardConfig shouldDeletePackages: $shouldDeletePackages" }
        deleteAppLocalCardConfigEntities(shouldDeletePackages)

        val shouldInsertEntities = data.values.flatten()
        CardLog.logLazy(LocalAppCardDao.TAG) {
            "updateAppLocalCardConfig shouldInsertEntities: ${shouldInsertEntities.map { it.type }}"
        }
        insertAppLocalCardConfigEntities(shouldInsertEntities)
    }

    companion object {
        const val TAG = "LocalAppCardDao"
    }
}
