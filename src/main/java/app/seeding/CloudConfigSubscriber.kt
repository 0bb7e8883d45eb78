/*
 * Wraps one untyped proxy whose real type depends on the method called: an exception for get, a
 * seeding card provider for subscribe, and a query live data for onChanged. subscribe emits the
 * provider's in-memory cloud card configs when there are any, otherwise whatever the cloud store
 * loads, then completes. onChanged forwards each resource to the live data after dropping finished
 * tasks from its task cache.
 */
package app.seeding

import android.os.DeadObjectException
import androidx.lifecycle.Observer
import app.card.provider.ExceptionSource
import app.resource.QueryLiveData
import app.resource.Resource
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import com.platform.usercenter.basic.core.mvvm.Status
import app.log2.CardLog

internal class CloudConfigSubscriber(val proxy: Any) : ExceptionSource, SeedingSource, Observer<Any?> {

    /**
     * Builds a text label from the wrapped exception; the proxy must be a DeadObjectException
     * here.
     */
    override fun get(): Any = "insert DeadObjectException:" + (proxy as DeadObjectException)

    override fun subscribe(emitter: CardEmitter) {
        val proxy = proxy as SeedingCardProviderProxy
        // In-memory configs take priority, so the cloud store is read only when that list is
        // empty.
        if (proxy.cloudCardConfigs.isNotEmpty()) {
            CardLog.logLazy("SeedingCardProviderProxy", CloudCacheLogMessage(proxy))

            val cloudCardConfigs = proxy.cloudCardConfigs
            (emitter as ListEmitters.ListEmitter).onNext(cloudCardConfigs)
            emitter.onComplete()
        } else {
            val pair = proxy.getCloudStore().load(proxy)
            // A first value of 0 marks a valid load; any other value emits nothing, and the
            // emitter still completes.
            if ((pair.first as Int) == 0) {
                (emitter as ListEmitters.ListEmitter).onNext(pair.second)
            } else {
                CardLog.info("SeedingCardProviderProxy", "getCloudConfigCacheOrPreset cloud cache is invalid, skip!")
            }
            (emitter as ListEmitters.ListEmitter).onComplete()
        }
    }

    override fun onChanged(any: Any?) {
        val proxy = proxy as QueryLiveData
        val resource = any as Resource

        // finished tasks (success or error) are dropped from the running task cache
        if (resource.state == Status.SUCCESS || resource.state == Status.ERROR) {
            proxy.cache.tasks.remove(proxy.taskName)
        }
        // Every resource is posted, including ones still loading, after the cache update above.
        proxy.postResult(resource)
    }
}
