/*
 * Wraps a list of raw configs into a SourceCardConfig tagged with the category of the card group
 * given at construction.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import source.CardGroup

internal class SourceCardConfigMapper(
    private val group: CardGroup<RawCardConfigPO>
) : (List<RawCardConfigPO>) -> SourceCardConfig {
    override fun invoke(list: List<RawCardConfigPO>): SourceCardConfig {
        return SourceCardConfig(group.category(), list)
    }
}
