package com.oplus.pantanal.ums.cardservice.domain.card

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import identify.prefix

/**
 * Invoking this publishes its uiData to the card's relay. Each invocation publishes again.
 */
class UpdateEndAction(private val card: Card, private val uiData: UIData) : () -> Unit {

    override fun invoke() {
        DebugLog.logDebug(
            Card::class.java.simpleName,
            card.cardIdentify.prefix() + "tryUpdate: end tryUpdate, " +
                "uiData = ${uiData.hashCode()}" +
                ", lifecycleStatue = ${card.lifecycleStatue}"
        )
        card.uiDataRelay.new__4(uiData)
    }
}
