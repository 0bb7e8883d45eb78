/*
 * Reports a card event to StatHelper on a background coroutine, tagging it with the card type and
 * a fixed rendering engine value.
 */
package card.statistics

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cardservice.track.StatHelper

/**
 * 统计上报
 */
object CardDataStatistics {

    @JvmStatic
    fun onCommon(context: Context, cardType: String, eventId: String) {
        val engineName = "0"
        // Each call creates a fresh scope and keeps no Job, so the report is fire-and-forget and
        // onCommon may return before tracking runs.
        CoroutineScope(Dispatchers.IO).launch {
            StatHelper.trackEvent(
                context, eventId,
                mapOf(
                    "cardType" to cardType,
                    "renderingEngine" to engineName
                )
            )
        }
    }
}
