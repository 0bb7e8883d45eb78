/*
 * Supplies a debug message built from one creator's decisionCardConfig.
 */
package app.card2

import com.oplus.pantanal.ums.cardservice.domain.CardCreator

class CardCreatorDebugInfo(private val creator: CardCreator) : () -> String {
    override fun invoke(): String = "_cardCreatorList: ${creator.decisionCardConfig}"
}
