/*
 * Delivers a payload, serialized without rewriting its card id, to one card's callback. Nothing is
 * sent when both protos are null.
 */
package app.cardhandler

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

data class SingleUpdateTask(
    val cardIdentify: CardIdentify,
    val data: UIDataProtoWrapper,
    val request: ((UIData) -> Unit)
) : ActionCallback {

    override fun execute() {
        data.toBytes()?.let {
            request(UIData(it, false))
        }
    }
}
