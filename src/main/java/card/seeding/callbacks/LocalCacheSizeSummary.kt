package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

/**
 * Builds the `updateLocalCardConfigsCache` log message with the number of
 * local card configs.
 */
class LocalCacheSizeSummary(
    val proxy: SeedingCardProviderProxy
) : () -> Any {
    /**
     * The size is read when the message is built, not when the callback is created.
     */
    override fun invoke(): Any {
        return "updateLocalCardConfigsCache, size:${proxy.localCardConfigs.size}"
    }
}
