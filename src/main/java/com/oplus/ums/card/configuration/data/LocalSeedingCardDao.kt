/*
 * Declares the store for local seedling card configs; deleteAndInsertInTransaction by default
 * clears all rows and then inserts the given list, so afterwards the table holds only cardConfigs.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig

interface LocalSeedingCardDao {
    fun deleteAllSeedingLocalCardConfigEntities(): Int

    fun getSeedingLocalCardConfigByServiceId(serviceId: String): List<SeedlingLocalCardConfig>

    fun getSeedingLocalCardConfigEntities(): List<SeedlingLocalCardConfig>

    fun insertSeedingLocalCardConfigEntities(cardConfigs: List<SeedlingLocalCardConfig>)

    fun deleteAndInsertInTransaction(cardConfigs: List<SeedlingLocalCardConfig>) {
        deleteAllSeedingLocalCardConfigEntities()
        insertSeedingLocalCardConfigEntities(cardConfigs)
    }
}
