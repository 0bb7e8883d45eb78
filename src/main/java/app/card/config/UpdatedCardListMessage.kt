/*
 * Lazily builds a log message after a source update has been applied: the source's from value, the
 * size of the updated config list, and its types in list order.
 */
package app.card.config

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.CardConfigPO

class UpdatedCardListMessage(
    private val config: SourceCardConfig,
    private val cardConfigs: List<CardConfigPO>,
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder()
            .append("onCardSourceUpdated(")
            .append(config.from)
            .append("): after update size = ")
            .append(cardConfigs.size)
            .append(", data = ")
        // An empty list prints as "after update size = 0, data = []".
        val types = cardConfigs.map { configPO ->
            configPO.type
        }
        return builder.append(types).toString()
    }
}
