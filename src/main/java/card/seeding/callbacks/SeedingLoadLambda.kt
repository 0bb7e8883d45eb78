/*
 * Handles a cloud config load for the seeding provider. It logs the batch, fills the cloud cache
 * if it is still empty, reassembles card configs from the local and cloud sets, and then records a
 * monitor channel.
 */
package card.seeding.callbacks

import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import logging.AppLogger

internal class SeedingLoadLambda(
    private val provider: SeedingCardProviderProxy
) : Function1<List<RawCardConfigPO>, Unit> {
    override fun invoke(cloudCardConfigs: List<RawCardConfigPO>) {
        AppLogger.debug(
            "SeedingCardProviderProxy",
            CloudConfigsLogLambda(cloudCardConfigs)
        )
        // A non-empty cache is kept as it is, so only the first non-empty load is stored. Assembly
        // still runs on every call.
        if (provider.cloudCardConfigs.isEmpty()) {
            provider.updateCloudCardConfigsCache(cloudCardConfigs, false)
        }
        AppLogger.info(
            "SeedingCardProviderProxy",
            "from loadSeedingCardConfigs"
        )
        provider.assembleCardConfigs(provider.localCardConfigs, provider.cloudCardConfigs)
        CardConfigMonitor.trackChannel(13)
    }
}
