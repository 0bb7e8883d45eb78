/*
 * Completion callback for one sendUiData call. The strategy invokes it with the resulting UIData,
 * and it logs the card's current lifecycle status. It then tracks an end entry (1001) under the
 * same key as the start entry and publishes the data on the card's relay.
 */
package com.oplus.pantanal.ums.cardservice.domain.card

import androidx.appcompat.widget.logPrefix
import card.track.CardChannelTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

internal class UpdateEndCallback(
    private val card: Card,
    private val cardKey: String
) : Function1<UIData, Unit> {
    override fun invoke(uiData: UIData) {
        DebugLog.logDebug(
            "Card",
            "${card.cardIdentify.logPrefix()} tryUpdate: end" +
                " tryUpdate, uiData = ${uiData.hashCode()}, " +
                "lifecycleStatue = ${card.lifecycleStatus}"
        )

        CardChannelTrackUtil.addAction(
            cardKey,
            1001,
            null
        )

        // Publishing after tracking means relay subscribers see only data the strategy has
        // finished with.
        card.uiDataRelay.onNext(uiData)
    }
}
