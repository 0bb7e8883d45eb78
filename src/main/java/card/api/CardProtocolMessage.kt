/*
 * Builds a log line on invocation, showing the card and its config protocol.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.card.Card

class CardProtocolMessage(private val card:Card?):Function0<String> {
    override fun invoke(): String {
        // A null card or config prints null for protocol.
        return "scanned_notify_notifySuspendActionsChange card is: $card, protocol=${card?.config?.protocol}"

    }

}
