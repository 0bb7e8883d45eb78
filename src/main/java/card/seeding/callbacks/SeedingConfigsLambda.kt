/*
 * Reacts to app-local card configs for the seeding provider. When they differ from the last seen
 * local set, it updates local and seeding state and republishes the merged result; otherwise it
 * only logs a skip.
 */
package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import logging.AppLogger
import utils.ListUtils

internal class SeedingConfigsLambda(
    private val provider: SeedingCardProviderProxy
) : Function1<List<RawCardConfigPO>, Unit> {
    override fun invoke(localCardConfigs: List<RawCardConfigPO>) {
        if (!ListUtils.isSameContent(localCardConfigs, provider.lastLocalConfigs)) {
            AppLogger.debug(
                "SeedingCardProviderProxy",
                SeedingConfigsSummary(localCardConfigs, provider)
            )
            provider.updateLocalConfigs(localCardConfigs)
            // Seeding configs are rebuilt from the current cloudConfigs before merging, so the
            // published result reflects both updates.
            provider.updateSeedingConfigs(provider.cloudConfigs, false)
            AppLogger.info(
                "SeedingCardProviderProxy",
                "from subscribeAppLocalCardConfigs"
            )
            provider.mergeAndPublish(provider.lastLocalConfigs, provider.seedingConfigs)
        } else {
            AppLogger.debug(
                "SeedingCardProviderProxy",
                SeedingSkipSummary(localCardConfigs)
            )
        }
        return
    }
}
