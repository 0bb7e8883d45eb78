package app.cache

import app.cardservice.CardEmitter
import fenlator.CloudCardConfigsObservableMessage
import app.cardservice.ListEmitter
import app.cardservice.SeedingSource
import app.functions.ValueConsumer
import app.log2.CardLog
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy

class CloudCardConfigEmitter(
    val proxy: Any,
    val type: Int,
) : ValueConsumer<Any>, SeedingSource {

    override fun subscribe(emitter: CardEmitter) {
        val provider = proxy as DraneMexCardProviderProxy
        val listEmitter = emitter as ListEmitter
        // Entities already in memory take priority. The cloud cache is read only when there are
        // none.
        if (provider.availableEntities.isNotEmpty()) {
            CardLog.logLazy("DraneMexCardProviderProxy", CloudCardConfigsObservableMessage(provider))
            val entities = provider.availableEntities
            listEmitter.onNext(entities)
        } else {
            val cloudCache = provider.cloudCardStore.getCacheOrPreset(provider)
            // Only a first value of 0 counts as a usable cache. Any other value emits nothing.
            if (cloudCache.first == 0) {
                // Keeps the first pair of each type and drops later ones with the same type.
                val cachedPairs = cloudCache.second.distinctBy { it.type }
                listEmitter.onNext(cachedPairs)
            } else {
                CardLog.info("DraneMexCardProviderProxy", "observableForCloudCardConfigs, cloud cache is invalid, skip!")
            }
        }
        // Completes on every path, even when nothing was emitted.
        listEmitter.onComplete()
    }

    override fun accept(value: Any) {
        val consumer = proxy as Function1<Any, Unit>
        consumer.invoke(value)
    }
}
