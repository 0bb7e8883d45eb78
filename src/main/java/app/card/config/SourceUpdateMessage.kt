/*
 * Lazily builds a log message for an incoming card source update: its from value, the number of
 * raw entries, and the types gathered from them.
 */
package app.card.config

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig

class SourceUpdateMessage(
    private val config: SourceCardConfig,
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder()
            .append("onCardSourceUpdated(")
            .append(config.from)
            .append("): size = ")
            .append(config.data.size)
            .append(", data = ")
        val data = config.data
        val types = ArrayList<Int>(data.size)
        // Each raw entry goes to CardTypeCollector.collectType together with the shared types
        // list, which is printed afterwards.
        for (rawConfig in data) {
            CardTypeCollector.collectType(rawConfig, types)
        }
        return builder.append(types).toString()
    }
}
