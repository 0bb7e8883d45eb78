/*
 * Deferred message that, when invoked, joins the card's log prefix, the failed action and the
 * config check result into one line. Building the text waits until the logger calls it.
 */
package com.oplus.pantanal.ums.cardservice.domain

import androidx.appcompat.widget.logPrefix
import card.action.Action
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.ums.card.configuration.CheckResult

class RequestFailedLogMessage(
    private val identify: CardIdentify,
    private val action: Action,
    private val checkResult: CheckResult
) : () -> String {
    override fun invoke(): String {
        return "${identify.logPrefix()} requestCardAction failed $action, check from cardConfig: $checkResult"
    }
}
