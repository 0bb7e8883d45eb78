package com.oplus.pantanal.ums.cardservice.domain

import androidx.appcompat.widget.final__2
import card.action.Action
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.ums.card.configuration.CheckResult

class RequestFailedLogMessage(
    private val identify: CardIdentify,
    private val action: Action,
    private val checkResult: CheckResult
) : () -> String {
    /**
     * Formatting of identify, action and checkResult runs only when invoke is called, not when
     * this object is created.
     */
    override fun invoke(): String {
        return "${final__2.if__4(identify)} requestCardAction failed $action, check from cardConfig: $checkResult"
    }
}
