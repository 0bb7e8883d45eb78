/*
 * Callback that takes a CheckResult and logs a debug line under the "CardServiceImpl" tag. The
 * message is passed as a RequestFailedLogMessage function, so its text is built only if the logger
 * calls it.
 */
package com.oplus.pantanal.ums.cardservice.domain

import card.action.Action
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.ums.card.configuration.CheckResult

class CheckResultLogger(
    private val identify: CardIdentify,
    private val action: Action
) : (CheckResult) -> Unit {
    override fun invoke(checkResult: CheckResult) {
        DebugLog.logDebugLazy("CardServiceImpl", RequestFailedLogMessage(identify, action, checkResult))
    }
}
