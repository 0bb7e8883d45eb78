/*
 * Handles a new list of local seedling card configs. When its elements differ from the proxy's
 * cached list, it logs the change lazily, replaces the cache and reassembles card configs from the
 * cached local and cloud lists. Otherwise it only logs that nothing changed.
 */
package app.card.provider

import app.compat.CollectionUtils
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import fenlator.LocalCardConfigChangeMessage

class LocalConfigChangeHandler(
    private val proxy: SeedingCardProviderProxy
) : (List<SeedlingLocalCardConfig>) -> Unit {
    override fun invoke(localCardConfigs: List<SeedlingLocalCardConfig>) {
        // An unchanged list is ignored, so repeated deliveries of the same configs trigger no
        // cache replacement or reassembly.
        if (!CollectionUtils.haveSameElements(localCardConfigs, proxy.localCardConfigs)) {
            Logger2.debugLazy(
                "SeedingCardProviderProxy",
                LocalCardConfigChangeMessage(localCardConfigs, proxy)
            )
            // The cache must be updated first, because assembly reads localCardConfigs rather
            // than the incoming list.
            proxy.replaceLocalCards(proxy, localCardConfigs)
            proxy.assembleCardConfigs(
                proxy.localCardConfigs,
                proxy.cloudCardConfigs
            )
        } else {
            Logger2.info(
                "SeedingCardProviderProxy",
                "onLocalCardConfigChange there is no changed, ignore it!localCardConfigs = $localCardConfigs"
            )
        }
    }
}
