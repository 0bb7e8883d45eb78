/*
 * Feeds cloud card configs for a StaticCardProviderProxy into an emitter. The proxy's in-memory
 * list is used when it is non-empty; otherwise the store's cache-or-preset result is emitted only
 * when its code is 0. The target is cast to the proxy in subscribe but to PackageInfo in get, so
 * each method needs a target of the matching type.
 */
package app.card.provider

import android.content.pm.PackageInfo
import app.card.emitter.CardEmitter
import app.card.emitter.SeedingSource
import fenlator.DbObservableMessage
import app.emitter.CreateObservable
import app.log2.CardLog
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

class ConfigObservableAdapter(private val target: Any) : ExceptionSource, SeedingSource {

    override fun subscribe(emitter: CardEmitter) {
        val candidate = target as StaticCardProviderProxy
        if (candidate.cloudConfigs.isNotEmpty()) {
            CardLog.logLazy(
                target = "StaticCardProviderProxy",
                messageResolver = DbObservableMessage(candidate),
            )
            val cloudConfigs = candidate.cloudConfigs
            (emitter as CreateObservable.ListEmitter<Any?>).onNext(cloudConfigs)
        } else {
            // The store's result is destructured into a status code and the config list.
            val (resultCode, cloudCardConfigs) =
                (candidate.cloudConfigStore.value as CloudCardConfigStore).getCacheOrPreset(candidate)
            // A result code of 0 means the cached cloud configs can be used
            if ((resultCode as Number).toInt() == 0) {
                (emitter as CreateObservable.ListEmitter<Any?>).onNext(cloudCardConfigs)
            } else {
                CardLog.info(
                    target = "StaticCardProviderProxy",
                    message = "observableForCloudCardConfigs, cloud cache is invalid, skip!"
                )
            }
        }
        (emitter as CreateObservable.ListEmitter<Any?>).onComplete()
    }

    /**
     * A package whose versionName is 1.2 yields "versionName=1.2".
     */
    override fun get(): Any = "versionName=${(target as PackageInfo).versionName}"
}
