/*
 * Feeds raw card configs to an RxJava Observable, and as a Consumer forwards values to a function
 * held in the same proxy field. On subscribe it emits the proxy's available entities if there are
 * any. Otherwise it falls back to the cloud store's cache or preset. The stream is completed in
 * every case.
 */
package app.cache

import io.reactivex.ObservableEmitter
import fenlator.CloudCardConfigsObservableMessage
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import app.log2.CardLog
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy

class CloudCardConfigEmitter(
    val proxy: Any,
    val type: Int,
) : Consumer<Any>, ObservableOnSubscribe<List<RawCardConfigPO>> {

    override fun subscribe(emitter: ObservableEmitter<List<RawCardConfigPO>>) {
        val provider = proxy as DraneMexCardProviderProxy
        val listEmitter = emitter
        if (provider.availableEntities.isNotEmpty()) {
            CardLog.logLazy("DraneMexCardProviderProxy", CloudCardConfigsObservableMessage(provider))
            val entities = provider.availableEntities
            listEmitter.onNext(entities)
        } else {
            val cloudCache = provider.cloudCardStore.getCacheOrPreset(provider)
            // A first value of 0 marks the cache as usable; any other value emits nothing, though
            // onComplete still follows.
            if (cloudCache.first == 0) {
                // Only the first config of each type is kept.
                val cachedPairs = cloudCache.second.distinctBy { it.type }
                listEmitter.onNext(cachedPairs)
            } else {
                CardLog.info("DraneMexCardProviderProxy", "observableForCloudCardConfigs, cloud cache is invalid, skip!")
            }
        }
        listEmitter.onComplete()
    }

    override fun accept(value: Any) {
        val consumer = proxy as Function1<Any, Unit>
        consumer.invoke(value)
    }
}
