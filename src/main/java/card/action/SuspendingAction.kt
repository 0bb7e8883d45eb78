/*
 * Pairs a card's identity with the Action meant for it as one value.
 */
package card.action

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

data class SuspendingAction(
    val cardIdentify: CardIdentify,
    val action: Action)
