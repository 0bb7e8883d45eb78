package app.card.config

import app.limit.Logger2
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository

class PersistCacheTask(
    private val repository: CardConfigRepository,
) : Runnable {

    override fun run() {
        // The snapshot and the clearing of persistJob happen under the repository
        // lock. The rows written therefore match the cache at one moment.
        synchronized(repository) {
            this.repository.persistJob = null
            val cachedConfigs = repository.cachedConfigs.toList()
            Logger2.info("CardConfigRepository", "persistCardConfigCacheImpl:" + cachedConfigs.size)
            // All stored rows are replaced with the snapshot in one transaction.
            repository.cardConfigDao.deleteAndInsertInTransaction(cachedConfigs)
            val builder = StringBuilder()
                .append("persistCardConfigCacheImpl(")
                .append(cachedConfigs.size)
                .append("): ")
            val types = cachedConfigs.map { cardConfigPO -> cardConfigPO.type }
            Logger2.debug("CardConfigRepository", builder.append(types).toString())
        }
    }
}
