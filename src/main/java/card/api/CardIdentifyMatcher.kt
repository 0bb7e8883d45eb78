/*
 * Predicate that is true when the given item carries a CardIdentify equal to the stored one; the
 * item must be a SuspendingAction, or the cast throws.
 */
package card.api

import card.action.SuspendingAction
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardIdentifyMatcher(
    private val cardIdentify: CardIdentify
) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        val action = it as SuspendingAction
        return action.cardIdentify == cardIdentify
    }
}
