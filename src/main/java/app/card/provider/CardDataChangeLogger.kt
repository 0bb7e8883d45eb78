/*
 * Builds a data-change log message: the card count plus the types CardTypeCollector gathers from
 * every config into one list.
 */
package app.card.provider

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

internal class CardDataChangeLogger(private val cards: List<RawCardConfigPO>) :
    () -> String {
    override fun invoke(): String {
        val types = ArrayList<Int>(cards.size)
        for (po in cards) {
            CardTypeCollector.collectType(po, types)
        }
        return "notifyDataChange: size = ${cards.size}, " +
            "type = $types"
    }
}
