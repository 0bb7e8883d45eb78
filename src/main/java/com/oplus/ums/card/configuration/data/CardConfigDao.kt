/*
 * Room access to the card configuration table. It provides bulk insert, update and delete of
 * CardConfigPO lists, a row count, reads ordered by priority or service id, and a full replace
 * done in one transaction.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.oplus.ums.card.configuration.data.po.CardConfigPO

@Dao
interface CardConfigDao {

    @Query("DELETE FROM table_card_config")
    fun deleteAllCardConfigEntities(): Int

    @Query("SELECT count(service_id) FROM table_card_config")
    fun getCardConfigCount(): Int

    @Query("SELECT * FROM table_card_config WHERE type = :type ORDER BY priority ASC")
    fun getCardConfigEntityByType(type : Int) : List<@JvmSuppressWildcards CardConfigPO>

    @Query("SELECT * FROM table_card_config ORDER BY service_id ASC")
    fun getCardConfigEntities(): List<@JvmSuppressWildcards CardConfigPO>

    /**
     * A row that clashes on a key or unique constraint is overwritten rather than failing; the
     * returned array has one row id per input item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCardConfigEntities(cardConfigs: List<CardConfigPO>): LongArray

    @Update
    fun updateCardConfigEntities(cardConfigs: List<CardConfigPO>): Int

    @Delete
    fun deleteCardConfigEntities(cardConfigs: List<CardConfigPO>): Int

    @Transaction
    fun deleteAndInsertInTransaction(cardConfigs: List<CardConfigPO>): LongArray {
        deleteAllCardConfigEntities()
        return insertCardConfigEntities(cardConfigs)
    }
}
