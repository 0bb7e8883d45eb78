/*
 * Builds a log message with the card count followed by the whole config list.
 */
package app.card.provider

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

internal class QunarCardsChangeLogger(private val cards: List<RawCardConfigPO>) : () -> String {
    override fun invoke(): String {
        return "onDataChanged qunarCardConfigList(${cards.size}): $cards"
    }
}
