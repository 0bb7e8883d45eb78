package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

/**
 * Builds the `shouldFilterCard` log message for a card config that is removed.
 */
internal class ShouldFilterCardSummary(
    val config: AppLocalCardConfig
) : () -> Any {
    /**
     * The text relies on the config's own string form.
     */
    override fun invoke(): Any {
        return "shouldFilterCard remove:$config"
    }
}
