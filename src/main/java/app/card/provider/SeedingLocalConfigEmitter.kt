/*
 * Emits local seedling card configs from two sources in turn: first the rows stored in the DAO,
 * then the configs queried through LocalSeedingUtil, and completes after both. The database list
 * is emitted only when non-empty, and the queried list only when its elements differ from the
 * database list, so a subscriber receives zero, one or two lists before completion. Each stage
 * logs its count and serviceIds before emitting.
 */
package app.card.provider

import app.compat.CollectionUtils
import app.limit.Logger2
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.ObservableOnSubscribe as OnSubscribe
import com.oplus.ums.card.configuration.data.LocalSeedingCardDao
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

class SeedingLocalConfigEmitter(
    private val proxy: SeedingCardProviderProxy
) : OnSubscribe<List<SeedlingLocalCardConfig>> {
    override fun subscribe(emitter: Emitter<List<SeedlingLocalCardConfig>>) {
        val localDao = proxy.localDao
        val dbConfigs = localDao.getSeedingLocalCardConfigEntities()
        val sb1 = StringBuilder()
        sb1.append("getLocalConfigFromDB result(")
            .append(dbConfigs.size)
            .append("): serviceId = ")
        val ids1 = ArrayList<Any?>(dbConfigs.size)
        dbConfigs.forEach {
            // Each entity is cast only to read its serviceId for the log line.
            val config = it as SeedlingLocalCardConfig
            ids1.add(config.serviceId)
        }
        sb1.append(ids1)
        Logger2.debug("SeedingCardProviderProxy", sb1.toString())

        if (dbConfigs.isNotEmpty()) {
            emitter.onNext(dbConfigs)
        }

        val upgradeConfigs = LocalSeedingUtil.querySeedingCardConfigs()
        val sb2 = StringBuilder()
        sb2.append("getLocalConfigFromUMS result(")
            .append(upgradeConfigs.size)
            .append("): serviceId = ")
        val ids2 = ArrayList<Any?>(upgradeConfigs.size)
        upgradeConfigs.forEach {
            ids2.add(it.serviceId)
        }
        sb2.append(ids2)
        Logger2.debug("SeedingCardProviderProxy", sb2.toString())

        // Example: if the database is empty and the query returns two configs, the lists differ,
        // so only the queried list is emitted.
        if (!CollectionUtils.haveSameElements(upgradeConfigs, dbConfigs)) {
            emitter.onNext(upgradeConfigs)
        }

        emitter.onComplete()
    }
}
