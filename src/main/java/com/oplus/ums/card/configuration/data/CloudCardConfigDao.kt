/*
 * Room access to the cloud card config table of RawCardConfigPO rows. It covers bulk writes, a
 * full replace in one transaction, a count, and reads by service id, category or type.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

@Dao
interface CloudCardConfigDao {

    /**
     * A clashing row is overwritten, and one row id is returned per item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): LongArray

    @Update
    fun updateCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): Int

    /**
     * Room wraps the delete and the insert in one transaction, so an insert error rolls back the
     * delete too.
     */
    @Transaction
    fun deleteAndInsertInTransaction(cardConfigs: List<RawCardConfigPO>): LongArray {
        deleteAllClodCardConfigEntities()
        return insertCloudCardConfigEntities(cardConfigs)
    }

    @Query("DELETE FROM table_card_cloud_config")
    fun deleteAllClodCardConfigEntities(): Int

    @Delete
    fun deleteCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): Int

    @Query("SELECT count(service_id) FROM table_card_cloud_config")
    fun getCloudCardConfigCount(): Int

    @Query("SELECT * FROM table_card_cloud_config ORDER BY service_id ASC")
    fun getCloudCardConfigEntities(): List<RawCardConfigPO>

    /**
     * This returns a list, which is empty when no row matches. The ordering only matters if
     * several rows share a service id.
     */
    @Query("SELECT * FROM table_card_cloud_config WHERE service_id = :serviceId ORDER BY service_id ASC")
    fun getCloudCardConfigByServiceId(serviceId: String): List<RawCardConfigPO>

    /**
     * The category and type reads sort by target, while the full read sorts by service id.
     */
    @Query("SELECT * FROM table_card_cloud_config WHERE category = :category ORDER BY target ASC")
    fun getCloudCardConfigByCategory(category: Int): List<RawCardConfigPO>

    @Query("SELECT * FROM table_card_cloud_config WHERE type = :type ORDER BY target ASC")
    fun getCardConfigEntityByType(type: Int): List<RawCardConfigPO>
}
