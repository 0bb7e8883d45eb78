/*
 * Builds a log line of the serviceIds that a new seedling config list adds and removes, compared
 * with the seeding proxy's current localCardConfigs. Added is the new list minus the current set.
 * Removed is the current list minus the new set. Both compare whole configs by equality, not by
 * serviceId.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import text.StringBuilderFactory

class LocalCardConfigChangeMessage(
    private val localCardConfigs: List<SeedlingLocalCardConfig>,
    private val seedingProxy: SeedingCardProviderProxy
) : () -> String {
    override fun invoke(): String {
        // Example: current configs with serviceIds A, B and new ones with B, C give added [C] and
        // removed [A]. If invoked after the proxy already holds the new list, both come out empty.
        return StringBuilderFactory.create("onLocalCardConfigChange, new data: added serviceId:")
            .append(
                localCardConfigs.minus(seedingProxy.localCardConfigs.toSet())
                    .map { seedlingLocalCardConfig -> seedlingLocalCardConfig.serviceId })
            .append(", removed serviceId:")
            .append(
                seedingProxy.localCardConfigs.minus(localCardConfigs.toSet())
                    .map { seedlingLocalCardConfig -> seedlingLocalCardConfig.serviceId }).toString()
    }
}
