package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig

/**
 * Builds the `getLocalConfigFromUMS` log message: the number of loaded
 * [SeedlingLocalCardConfig]s and their `serviceId`s.
 */
class UmsLocalConfigSummary(
    val configs: List<SeedlingLocalCardConfig>
) : () -> Any {
    /**
     * Same format as the DB summary, but with a different prefix so the source can be told apart.
     */
    override fun invoke(): Any {
        return "getLocalConfigFromUMS result(${configs.size}): serviceId = ${configs.map { it.serviceId }}"
    }
}
