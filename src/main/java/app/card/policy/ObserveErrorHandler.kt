/*
 * Failure handler for a card observation. It logs the error and, for timeouts, reports the failure
 * to the trace SDK when the observed payload carries a trace context. It then drops the card's
 * callback and event state, counts the failure under observeResponse, and records action code 4
 * for the card.
 */
package app.card.policy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardEventRecord
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import com.oplus.utrace.sdk.PellaNor
import com.oplus.utrace.sdk.PellaNorCompat
import card.track.CardChannelTrackUtil
import java.util.concurrent.TimeoutException
import org.json.JSONObject

class ObserveErrorHandler(
    private val cardIdentify: CardIdentify,
    private val bytes: ByteArray?,
    private val policy: UiDataChannelPolicy,
    private val observeResponse: String
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        DebugLog.logError(
            "UiDataChannelPolicy",
            "$cardIdentify observeCardService: error = ${error.message}"
        )
        runCatching {
            val cause = error.cause
            // Only a TimeoutException cause with a non-empty payload is reported; the bytes are
            // decoded with the default charset and parsed as JSON.
            if (cause is TimeoutException && bytes != null && bytes.isNotEmpty()) {
                val cardInfoJson = JSONObject(String(bytes))
                if (cardInfoJson.has("SecondTermTraceContext")) {
                    val pellaNorContext = PellaNorCompat.readFromJsonString(
                        cardInfoJson.optString("SecondTermTraceContext")
                    ) ?: return@runCatching
                    PellaNor.error(pellaNorContext, 9400001, "cardConfig is null.")
                    DebugLog.logDebug("PellaNorUtil", "uploadObserveError, current pellaNorContext: $pellaNorContext")
                }
            }
        }.onFailure {
            DebugLog.logDebug("PellaNorUtil", "uploadObserveError error: ${it.message}")
        }

        // After this, RequestCardCacheTask finds no callback for the card and delivers nothing.
        policy.callbacks.remove(cardIdentify)
        CardEventRecord.eventStates.remove(cardIdentify)
        // The increment reads and then writes the map, so it is locked to keep concurrent failures
        // from losing counts; the first failure for a response stores 1.
        synchronized(CardChannelTrackUtil.stepCounts) {
            CardChannelTrackUtil.stepCounts[observeResponse] = (CardChannelTrackUtil.stepCounts[observeResponse] ?: 0) + 1
        }
        CardChannelTrackUtil.addActionCode(
            cardIdentify,
            policy.cardDataSource.getCardRecord(cardIdentify)?.lifecycleStatus ?: "create",
            4,
            null,
            policy.context
        )
    }
}
