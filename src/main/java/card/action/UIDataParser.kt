/*
 * Builds a UIDataClientProto for one card from a JSON object. Optional string fields become an
 * empty string when absent, and forceChangeCardUI becomes false.
 */
package card.action

import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto

import org.json.JSONObject

object UIDataParser {
    fun parseUiData(cardId: Int, obj: JSONObject): UIDataClientProto = UIDataClientProto.newBuilder()
        .setCardId(cardId)
        .setData(if (obj.has("data")) obj.getString("data") else "")
        .setName(if (obj.has("name")) obj.getString("name") else "")
        .setCompress(
            when (obj.getInt("compress")) {
                1 -> UIDataClientProto.DataCompress.FLATER
                2 -> UIDataClientProto.DataCompress.SIMPLIFY
                else -> UIDataClientProto.DataCompress.NONE
            })
        .setForceChangeCardUI(if (obj.has("forceChangeCardUI")) obj.getBoolean("forceChangeCardUI") else false)
        .setLayoutName(if (obj.has("layoutName")) obj.getString("layoutName") else "")
        .setExtraMsg(if (obj.has("extraMsg")) obj.getString("extraMsg") else "")
        .build()
}
