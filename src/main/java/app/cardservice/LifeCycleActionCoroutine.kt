/*
 * Maps a card's lifecycle action string to a sendAction call that carries the card type, id and
 * host id. Subscribed and unsubscribed always send, with the final flag false and true
 * respectively.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.lifeCircleAction

suspend inline fun ClientImpl.lifeCycleActionCoroutine(cardActionProto: CardActionProto) {
    val lifeCircleAction = cardActionProto.lifeCircleAction
    when {
        lifeCircleAction == "subscribed" -> {
            this.sendAction(
                cardActionProto.getCardType(),
                cardActionProto.getCardId(),
                cardActionProto.getHostId(),
                false
            )
        }
        // Resume sends only for the client named card_service_launcher. Other clients, and any
        // other action string, send nothing.
        lifeCircleAction == "resume" && this.clientName == "card_service_launcher" -> {
            this.sendAction(
                cardActionProto.getCardType(),
                cardActionProto.getCardId(),
                cardActionProto.getHostId(),
                false
            )
        }
        lifeCircleAction == "unsubscribed" -> {
            this.sendAction(
                cardActionProto.getCardType(),
                cardActionProto.getCardId(),
                cardActionProto.getHostId(),
                true
            )
        }
    }
}
