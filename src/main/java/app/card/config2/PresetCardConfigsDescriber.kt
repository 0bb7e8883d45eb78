/*
 * Builds a log message for preset card configs only when invoked. CardTypeCollector adds entries
 * for each card to one shared list, which is then printed after the parsePresetCardConfigs prefix.
 */
package app.card.config2

import app.card.service.CardTypeCollector
import app.widget.CollectionUtils
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class PresetCardConfigsDescriber(
    private val cards: List<RawCardConfigPO>,
) : () -> String {
    override fun invoke(): String {
        // presized to the number of cards
        val list = ArrayList<Any?>(CollectionUtils.initialCapacity(cards)).apply {
            for (po in cards) {
                CardTypeCollector.collectType(po, this)
            }
        }
        return "parsePresetCardConfigs: $list"
    }
}
