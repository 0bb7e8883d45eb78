package app.card.provider

import app.compat.CollectionUtils
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

class LocalConfigChangeHandler(
    private val proxy: SeedingCardProviderProxy
) : (List<SeedlingLocalCardConfig>) -> Unit {
    override fun invoke(localCardConfigs: List<SeedlingLocalCardConfig>) {
        // An unchanged list leaves the cache and the assembled configs untouched, and only the
        // info log runs.
        if (!CollectionUtils.haveSameElements(localCardConfigs, proxy.localCardConfigsCache)) {
            Logger2.debugLazy(
                "SeedingCardProviderProxy",
                LocalConfigChangeLogLambda(localCardConfigs, proxy)
            )
            // The cache must be updated first, because assembly reads localCardConfigsCache rather
            // than the incoming list.
            proxy.updateLocalCardConfigsCache(localCardConfigs)
            proxy.assembleCardConfigs(
                proxy.localCardConfigsCache,
                proxy.cloudCardConfigsCache
            )
        } else {
            Logger2.info(
                "SeedingCardProviderProxy",
                "onLocalCardConfigChange there is no changed, ignore it!localCardConfigs = $localCardConfigs"
            )
        }
    }
}
