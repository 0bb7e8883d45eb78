/*
 * Parses the serviceId into a card resource. When parsing succeeds and the client has a non-empty
 * name, it queries the card through the client's data service, using string forms of the type,
 * index and host id, and then sends the card display with false. A failed parse or an unnamed
 * client does nothing.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import kotlinx.coroutines.CoroutineScope

class UpdateDisplayDataCoroutine(
    private val serviceId: String,
    private val clientImpl: ClientImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resource = UiDataChannelPolicy.parser.parse(serviceId)
        if (resource != null && clientImpl.clientName.isNotEmpty()) {
            clientImpl.dataService.queryCard(
                resource.cardType.toString(),
                resource.cardIndex.toString(),
                resource.hostId.toString()
            )
            clientImpl.sendCardDisplay(
                resource.cardType,
                resource.cardIndex,
                resource.hostId,
                false
            )
        }
    }
}
