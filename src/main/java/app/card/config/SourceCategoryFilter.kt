/*
 * Predicate that matches a card config row when SourceCardConfig.sourceMap maps its category to
 * this config's from value; a row whose category has no mapping never matches.
 */
package app.card.config

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.CardConfigPO

class SourceCategoryFilter(
    private val config: SourceCardConfig,
) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean {
        val configPO = arg as CardConfigPO
        val from = config.from
        val source = SourceCardConfig.sourceMap[configPO.category]
        return source != null && from == source
    }
}
