package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig

/**
 * Builds the `getLocalConfigFromDB` log message: the number of loaded
 * [SeedlingLocalCardConfig]s and their `serviceId`s.
 */
class LocalConfigDbSummary(
    val configs: List<SeedlingLocalCardConfig>
) : () -> Any {
    /**
     * The count and the serviceId list come from the same list, so an empty list prints result(0)
     * and [].
     */
    override fun invoke(): Any {
        return "getLocalConfigFromDB result(${configs.size}): serviceId = ${configs.map { it.serviceId }}"
    }
}
