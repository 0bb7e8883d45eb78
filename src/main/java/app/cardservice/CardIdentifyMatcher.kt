/*
 * Keeps the suspending actions whose card identity equals the captured one, compared with equals.
 */
package app.cardservice

import card.action.SuspendingAction
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardIdentifyMatcher(private val identify: CardIdentify) : Function1<SuspendingAction, Boolean> {
    override fun invoke(action: SuspendingAction): Boolean {
        return action.cardIdentify == identify
    }
}
