/*
 * Builds a log message only when invoked, naming the channel's card type and the configuration
 * check result of a failed establish request.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.datachannel

import com.oplus.ums.card.configuration.CheckResult

/*
 * Filename: EstablishFailureMessage.kt
 */
class EstablishFailureMessage(private val channel: CardDataChannelImpl, private val checkResult: CheckResult) : () -> String {
    override fun invoke(): String {
        return "requestEstablishCardObservable failed, " +
                "card ${channel.cardCreator.cardType}, check from cardConfig: $checkResult"
    }
}
