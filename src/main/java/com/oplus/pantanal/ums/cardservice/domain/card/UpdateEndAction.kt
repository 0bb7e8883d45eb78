/*
 * Implements a no-argument function that logs the end of a card update, with the UI data's hash
 * and the card's lifecycle status, then passes that UI data to the card's relay.
 */
package com.oplus.pantanal.ums.cardservice.domain.card

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import androidx.appcompat.widget.logPrefix

class UpdateEndAction(private val card: Card, private val uiData: UIData) : () -> Unit {

    override fun invoke() {
        DebugLog.logDebug(
            Card::class.java.simpleName,
            card.cardIdentify.logPrefix() + " tryUpdate: end tryUpdate, " +
                "uiData = ${uiData.hashCode()}" +
                ", lifecycleStatue = ${card.lifecycleStatus}"
        )
        // The log line is written first, so it records the lifecycle status before the new data is
        // handed to the relay.
        card.uiDataRelay.onNext(uiData)
    }
}
