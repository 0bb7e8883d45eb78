/*
 * Lazily builds a log message after a card source update, giving the source's from value, how many
 * configs the repository has cached, and their types.
 */
package app.card.config

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository

class CacheUpdateMessage(
    private val config: SourceCardConfig,
    private val repository: CardConfigRepository,
) : () -> String {

    override fun invoke(): String {
        val builder = StringBuilder()
            .append("onCardSourceUpdated(")
            .append(config.from)
            .append("): current cache size = ")
            .append(repository.cachedConfigs.size)
            .append(", data = ")
        // Types keep the cache's order, and an empty cache prints as [].
        val types = repository.cachedConfigs.map { cardConfigPO -> cardConfigPO.type }
        return builder.append(types).toString()
    }
}
