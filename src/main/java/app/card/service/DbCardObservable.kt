/*
 * Supplies static card configs to a subscriber. It emits the provider's in-memory cardConfigs when
 * that list is non-empty, and otherwise emits the stored database entities that pass
 * provider.isValid. As a consumer, it forwards each item to first, called as a function. Both
 * paths collect config types only for the debug log.
 */
package app.card.service

import app.card.emitter.CardEmitters
import app.limit.Logger2
import app.rx2.RxEmitter
import app.rx2.RxSource
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import util.function.ThrowingConsumer

class DbCardObservable(val first: Any) : ThrowingConsumer<Any>, RxSource {

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any) {
        (first as (Any?) -> Any?).invoke(it)
    }

    override fun subscribe(emitter: RxEmitter) {
        val provider = first as StaticCardProviderProxy

        // Neither branch that emits calls onComplete; the stream completes only when the filtered
        // database result is empty, and then no onNext is sent.
        if (provider.cardConfigs.isNotEmpty()) {
            val cachedTypes = ArrayList<Any?>(provider.cardConfigs.size)
            for (config in provider.cardConfigs) {
                CardTypeCollector.collectType(config, cachedTypes)
            }
            Logger2.debug(
                "StaticCardProviderProxy",
                "observableFromDB: baseCloudCardConfigsCache size = ${provider.cardConfigs.size}, type = $cachedTypes"
            )
            (emitter as CardEmitters.Emitter).onNext(provider.cardConfigs)
        } else {
            // Reads every stored entity and keeps those that pass isValid, so 5 rows with 2
            // invalid give a 3-element list.
            val allCardConfig = CloudCardConfigTableAdapter.getCloudCardConfigEntities()
                .filter { provider.isValid(it) }

            val types = ArrayList<Any?>(allCardConfig.size)
            for (config in allCardConfig) {
                CardTypeCollector.collectType(config, types)
            }
            Logger2.debug(
                "StaticCardProviderProxy",
                "observableFromDB: size = ${allCardConfig.size}, " +
                    "type = $types"
            )

            if (allCardConfig.isNotEmpty()) {
                (emitter as CardEmitters.Emitter).onNext(allCardConfig)
            } else {
                (emitter as CardEmitters.Emitter).onComplete()
            }
        }
    }
}
