/*
 * Holds a payload in one of two proto forms and serializes whichever is present to bytes.
 */
package app.cardhandler

import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataProto

data class UIDataProtoWrapper(
    val jsonData: UIDataClientProto?,
    val protoData: UIDataProto?
) {

    /**
     * 更新cardId
     */
    fun toBytesWithCardId(cardId: Int): ByteArray? {
        // jsonData takes precedence when both are set. The id is set on a rebuilt copy, so the
        // wrapped message itself is left unchanged.
        return jsonData?.let {
            UIDataClientProto.newBuilder(it).setCardId(cardId).build().toByteArray()
        } ?: protoData?.let {
            UIDataProto.newBuilder(it).setCardId(cardId).build().toByteArray()
        }
    }

    fun toBytes(): ByteArray? {
        return jsonData?.toByteArray() ?: protoData?.toByteArray()
    }
}
