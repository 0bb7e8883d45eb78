/*
 * Clears a card's display and then re-sends its action, for the card parsed from an update key.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

suspend inline fun ClientImpl.updateDisplayDataCoroutine(updateKey: String) {
    val uiDataChannelPolicy = UiDataChannelPolicy.parseObserveResource(updateKey)
    // Nothing happens for a client with an empty name or for a key that does not parse to a card.
    if (this.clientName.length > 0) {
        val cardIdentify = uiDataChannelPolicy ?: return
        this.channel.deleteCardDisplay(
            cardIdentify.cardType.toString(),
            cardIdentify.cardIndex.toString(),
            cardIdentify.hostId.toString()
        )

        this.sendAction(
            cardIdentify.cardType,
            cardIdentify.cardIndex,
            cardIdentify.hostId,
            false
        )
    }
}
