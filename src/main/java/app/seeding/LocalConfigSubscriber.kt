/*
 * Emits local seeding card configs for a seeding card provider, reading the configs saved in the
 * local database and the preset configs queried through LocalSeedingUtil. Saved configs are
 * emitted first when present, then the preset list only when it differs from them ignoring order,
 * and the emitter completes at the end. get instead treats the same proxy as an exception and
 * returns a text label.
 */
package app.seeding

import app.card.provider.ExceptionSource
import app.card.util.CollectionUtils
import app.log2.CardLog
import com.oplus.ums.card.configuration.data.LocalSeedingCardDao
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

internal class LocalConfigSubscriber(val proxy: Any) : ExceptionSource, SeedingSource {

    override fun get(): Any = "insert exception:" + (proxy as Exception)

    override fun subscribe(emitter: CardEmitter) {
        val proxy = proxy as SeedingCardProviderProxy
        // The DAO sits behind the proxy's lazy value, which must hold a LocalSeedingCardDao or the
        // cast throws.
        val seedingLocalCardConfigEntities = (proxy.localDao.value as LocalSeedingCardDao).getSeedingLocalCardConfigEntities()
        CardLog.logLazy("SeedingCardProviderProxy", LocalCardsLogMessage(seedingLocalCardConfigEntities))

        if (seedingLocalCardConfigEntities.isNotEmpty()) {
            (emitter as ListEmitters.ListEmitter).onNext(seedingLocalCardConfigEntities)
        }

        val ordinaryCards = LocalSeedingUtil.querySeedingCardConfigs()
        CardLog.logLazy("SeedingCardProviderProxy", PresetCardsLogMessage(ordinaryCards))

        // Example: saved [A] and preset [A, B] differ, so both lists are emitted; saved [A] and
        // preset [B, A] match, so only [A] is emitted; both empty match and fall to the branch
        // below.
        if (!CollectionUtils.equalsIgnoreOrder(ordinaryCards, seedingLocalCardConfigEntities)) {
            (emitter as ListEmitters.ListEmitter).onNext(ordinaryCards)
        } else if (ordinaryCards.isEmpty() && seedingLocalCardConfigEntities.isEmpty()) {
            CardLog.info("SeedingCardProviderProxy", "getLocalConfigCacheOrQuery, no local cards")
            (emitter as ListEmitters.ListEmitter).onNext(emptyList())
        } else {
            CardLog.info("SeedingCardProviderProxy", "getLocalConfigCacheOrQuery, the same, do nothing")
        }
        (emitter as ListEmitters.ListEmitter).onComplete()
    }
}
