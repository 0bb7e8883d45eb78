package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import app.db.DbColumn
import app.db.DbTable
import org.json.JSONObject

/**
 * Per-app settings kept in the common track store: the custom head sent with each upload and the
 * channel, one row per app id.
 */
@Keep
@DbTable(tableName = "app_config", addedVersion = 1)
data class AppConfig(
    var _id: Long = 0L,
    @DbColumn
    var appId: Long = 0L,
    @DbColumn
    var customHead: String = "",
    @DbColumn
    var channel: String = ""
) {
    companion object {

        fun toJson(appConfig: AppConfig): JSONObject {
            return JSONObject().apply {
                put("_id", appConfig._id)
                put("appId", appConfig.appId)
                put("customHead", appConfig.customHead)
                put("channel", appConfig.channel)
            }
        }

        /**
         * Reads the shape written by toJson. Malformed JSON gives null; absent keys keep their
         * defaults.
         */
        fun fromJson(json: String): AppConfig? {
            return kotlin.runCatching {
                JSONObject(json).run {
                    AppConfig(
                        _id = optLong("_id"),
                        appId = optLong("appId"),
                        customHead = optString("customHead"),
                        channel = optString("channel")
                    )
                }
            }.getOrNull()
        }
    }
}
