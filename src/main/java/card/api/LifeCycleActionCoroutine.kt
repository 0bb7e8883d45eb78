/*
 * Maps a card's lifecycle action to a sendAction call on the client. "subscribed" always sends
 * with false, "resume" sends with false only for the client named card_service_launcher, and
 * "unsubscribed" sends with true. Any other action value does nothing.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.lifeCircleAction
import kotlinx.coroutines.CoroutineScope

class LifeCycleActionCoroutine(
    private val proto: CardActionProto,
    private val clientImpl: ClientImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val action = proto.lifeCircleAction) {
            "resume", "subscribed" -> {
                // Example: a "resume" from a client with any other name falls through without
                // sending.
                if (action == "subscribed" || clientImpl.clientName == "card_service_launcher") {
                    clientImpl.sendAction(
                        proto.cardType,
                        proto.cardId,
                        proto.hostId,
                        false
                    )
                }
            }
            "unsubscribed" -> {
                clientImpl.sendAction(
                    proto.cardType,
                    proto.cardId,
                    proto.hostId,
                    true
                )
            }
        }
    }
}
