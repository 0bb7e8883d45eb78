/*
 * Serializes a JSON object into UIDataClientProto bytes by copying each field into a builder,
 * using a default when a key is absent. It then logs the built message and returns its binary
 * form.
 */
package card.action

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto
import org.json.JSONObject

object UiDataPacker {
    @JvmStatic
    fun packUiData(json: JSONObject): ByteArray {
        val uiDataBuilder = UIDataClientProto.newBuilder()
        uiDataBuilder.cardId = json.let {
            if (it.has("cardId")) {
                // The value is parsed from its string form, so "12" gives 12 and a non-numeric
                // value throws NumberFormatException.
                it.getString("cardId").toInt()
            } else {
                0
            }
        }

        uiDataBuilder.data = json.let {
            if (it.has("data")) {
                it.getString("data")
            } else {
                ""
            }
        }

        uiDataBuilder.name = json.let {
            if (it.has("name")) {
                it.getString("name")
            } else {
                ""
            }
        }

        // Unlike the other keys, compress has no presence check, so a missing key throws
        // JSONException; codes outside 0–2, such as 7, map to NONE just like 0.
        uiDataBuilder.compress = when (json.getInt("compress")) {
            0 -> {
                UIDataClientProto.DataCompress.NONE
            }
            1 -> {
                UIDataClientProto.DataCompress.FLATER
            }
            2 -> {
                UIDataClientProto.DataCompress.SIMPLIFY
            }
            else -> {
                UIDataClientProto.DataCompress.NONE
            }
        }

        uiDataBuilder.forceChangeCardUI = json.let {
            if (it.has("forceChangeCardUI")) {
                it.getBoolean("forceChangeCardUI")
            } else {
                false
            }
        }

        uiDataBuilder.layoutName = json.let {
            if (it.has("layoutName")) {
                it.getString("layoutName")
            } else {
                ""
            }
        }

        uiDataBuilder.extraMsg = json.let {
            if (it.has("extraMsg")) {
                it.getString("extraMsg")
            } else {
                ""
            }
        }

        val uiDataProto = uiDataBuilder.build()

        // The logged text is the whole message, including the data and extraMsg contents.
        DebugLog.logDebug("CardUiDataConverter", "pack: uiDataProto = $uiDataProto")

        return uiDataProto.toByteArray()
    }
}
