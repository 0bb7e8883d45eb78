/*
 * Predicate that accepts a suspended action when its card identity equals the stored one and both
 * actions have equal "life_circle" extra parameters. Two missing parameters compare as equal
 * nulls.
 */
package com.oplus.pantanal.ums.cardservice.domain

import card.action.Action
import card.action.SuspendingAction
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardIdentifyMatcher(
    private val identify: CardIdentify,
    private val action: Action
) : (SuspendingAction) -> Boolean {
    override fun invoke(suspendingAction: SuspendingAction): Boolean {
        return suspendingAction.cardIdentify == identify && suspendingAction.action.extraParams["life_circle"] == action.extraParams["life_circle"]
    }
}
