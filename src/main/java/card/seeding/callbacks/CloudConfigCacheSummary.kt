package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

/**
 * Builds the `getCloudConfigCacheOrPreset` log message: the number of cached cloud card
 * configs and their types.
 */
class CloudConfigCacheSummary(
    val proxy: SeedingCardProviderProxy
) : () -> Any {
    /**
     * Built only when the callback is invoked. It reads the proxy's cache at that moment, so size
     * and types match the same snapshot.
     */
    override fun invoke(): Any {
        return "getCloudConfigCacheOrPreset, has data loaded: cloudCardConfigsCache size = ${proxy.cloudCardConfigs.size}, type = ${proxy.cloudCardConfigs.map { it.type }}"
    }
}
