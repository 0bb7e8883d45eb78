package app.cardservice.track

import com.oplus.ums.card.common.Injector
import kotlinx.coroutines.CoroutineScope

class CardErrorTrackTask(private val code: Int, private val message: String) : suspend (CoroutineScope) -> Unit {

    /** Run as a launched coroutine block: the event is tracked there. */
    override suspend fun invoke(scope: CoroutineScope) = track()

    /**
     * Reports a card_error event, with the code sent as a decimal string.
     */
    fun track() {
        val eventMap = mapOf(
            "code" to code.toString(),
            "message" to message
        )
        StatHelper.trackEvent(Injector.getContext(), "card_error", eventMap)
    }
}
