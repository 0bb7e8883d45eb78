package app.cardservice.track

import com.oplus.ums.card.common.Injector

class CardErrorTrackTask(private val code: Int, private val message: String) {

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
