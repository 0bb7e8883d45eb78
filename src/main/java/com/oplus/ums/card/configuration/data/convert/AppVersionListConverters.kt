/*
 * Converts between a list of strings and its JSON text through JsonUtils; parsing never throws and
 * falls back to an empty list.
 */
package com.oplus.ums.card.configuration.data.convert

import app.util2.JsonUtils
import card.display.LogUtil

/**
 * 字符串列表与 JSON 字符串的相互转换
 */
class AppVersionListConverters {

    companion object{
        private const val TAG = "AppVersionListConverter"
    }

    fun stringToList(jsonStr: String): List<String> {
        return try {
            JsonUtils.fromJsonList(jsonStr, String::class.java) ?: emptyList()
        } catch (e: Throwable) {
            LogUtil.err(e, StringBuilder("stringToList error "), TAG)
            emptyList()
        }
    }

    fun listToString(list: List<String>): String {
        // A null result from JsonUtils is returned as an empty string.
        return JsonUtils.toJsonString(list) ?: ""
    }
}
