/*
 * A coroutine-block task that reports one network request result as a card_network_request event,
 * passing from, code and message as strings to StatHelper.trackEvent with the context from
 * Injector.
 */
package app.cardservice.track

import com.oplus.ums.card.common.Injector
import kotlinx.coroutines.CoroutineScope

class CardNetworkTrackTask(private val from: Int, private val code: Int, private val message: String) : suspend (CoroutineScope) -> Unit {

    /** Run as a launched coroutine block: the event is tracked there. */
    override suspend fun invoke(scope: CoroutineScope) = track()

    fun track() {
        val eventMap = mapOf(
            "from" to from.toString(),
            "code" to code.toString(),
            "message" to message
        )
        StatHelper.trackEvent(Injector.getContext(), "card_network_request", eventMap)
    }
}
