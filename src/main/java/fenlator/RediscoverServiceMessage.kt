/*
 * Produces, when invoked, a rediscoverService log text giving the size of the seeding proxy's
 * cloudCardConfigs at that moment.
 */
package fenlator

import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import text.StringBuilderFactory

class RediscoverServiceMessage(private val proxy: SeedingCardProviderProxy) : () -> String {
    override fun invoke(): String =
        StringBuilderFactory.create("[rediscoverService] updateCloudCardConfigsCache, size:")
            .append(proxy.cloudCardConfigs.size).toString()
}
