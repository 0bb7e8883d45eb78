/*
 * Sends one serialized UI payload to a named client for a batch of cards, then gives each card its
 * own per-card bytes along with the batch outcome. The batch send happens once, before any
 * callback runs, so every callback sees the same result.
 */
package app.cardservice

import androidx.appcompat.widget.logPrefix
import app.cardhandler.UIDataProtoWrapper
import com.oplus.channel.client.ClientChannel
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

class BatchCallbackRunnable(
    private val data: UIDataProtoWrapper,
    private val updateCallbacks: Map<CardIdentify, (UIData) -> Unit>,
    private val batchClientName: String
) : Runnable {
    override fun run() {
        // Stays false when serialization yields null or the send fails, and the callbacks still
        // run with false in that case.
        var batchResult = false
        val d = data.toBytes()

        if (d != null) {
            val filter = updateCallbacks.keys
                .map { it.seedlingKey }

            batchResult = ClientChannel.sendCardBatch(
                batchClientName,
                filter,
                d
            )
        }

        for ((cardIdentify, callback) in updateCallbacks) {
            DebugLog.logDebug(
                "CardServiceImpl",
                "${cardIdentify.logPrefix()} batchCallback, batchResult=$batchResult"
            )
            val ssd = data.toBytesWithCardId(cardIdentify.cardType)
            // A card whose per-card bytes are null gets no callback.
            if (ssd != null) {
                callback.invoke(UIData(ssd, batchResult))
            }
        }
    }
}
