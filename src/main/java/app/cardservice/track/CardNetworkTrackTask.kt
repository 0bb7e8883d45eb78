package app.cardservice.track

import com.oplus.ums.card.common.Injector

class CardNetworkTrackTask(private val from: Int, private val code: Int, private val message: String) {

    /**
     * Reports card_network_request, with from and code sent as decimal strings beside the message.
     */
    fun track() {
        val eventMap = mapOf(
            "from" to from.toString(),
            "code" to code.toString(),
            "message" to message
        )
        StatHelper.trackEvent(Injector.getContext(), "card_network_request", eventMap)
    }
}
