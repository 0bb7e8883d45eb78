package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * Builds the `filterRawConfigs` log message for a card config dropped by the
 * host version check.
 */
class AbandonHostVersionSummary(
    val po: RawCardConfigPO,
    val version: Long
) : () -> Any {
    /**
     * Logs both the dropped type and the version it was checked against.
     */
    override fun invoke(): Any {
        return "filterRawConfigs checkHostVersion, abandon:${po.type} of $version"
    }
}
