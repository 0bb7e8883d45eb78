/*
 * Picks the text for the current system locale out of a JSON object that maps language tags to
 * strings. It falls back to the raw input when that input is not JSON, fails to parse or yields
 * nothing. getMatchingLanguage tries an exact language-country key first and then delegates to
 * getLocalizedText for a prefix match, with Chinese and first-entry fallbacks.
 */
package card.config2

import app.card.util.LocaleUtils
import app.log2.CardLog
import org.json.JSONException
import org.json.JSONObject

object LanguageUtils {

    private const val TAG = "LanguageUtils"

    /**
     * 根据多语言信息和系统语言返回对应的文本
     */
    @JvmStatic
    fun getMatchingLanguage(languages: String): String {
        val trim = languages.trim()
        // Only a string whose trimmed form starts with "{" is parsed; plain text such as "Weather"
        // comes back unchanged.
        if (trim.isEmpty()
            || !trim.startsWith("{")
        ) {
            // 不是JSON格式的多语言情况
            return languages
        }
        try {
            val jsonObject = JSONObject(languages)
            val systemLocale = LocaleUtils.getDefaultLocale()
            var language = systemLocale.language
            if (language == null) {
                language = "zh"
            }
            var country = systemLocale.country
            if (country == null) {
                country = "CN"
            }
            val systemLanguage = Pair(language, country)
            // Tries the exact key first: with locale en/US the key is "en-US", and optString
            // yields an empty string when it is missing.
            var matchingLanguage = jsonObject.optString("$language-$country")
            if (matchingLanguage.isEmpty()) {
                matchingLanguage = getLocalizedText(jsonObject, language)
            }
            CardLog.logLazy(TAG) {
                "[getMatchingLanguage] languages:[" + languages + "], systemLanguage:[" + systemLanguage +
                        "], matchingLanguage:[" + matchingLanguage + "]"
            }
            // When both lookups come back empty, the original string is returned, JSON included.
            return if (matchingLanguage.isNotEmpty()) matchingLanguage else languages
        } catch (exception: JSONException) {
            CardLog.logLazy(TAG) {
                "[getMatchingLanguage] " + languages + " error: " + exception.message
            }
            return languages
        }
    }

    @JvmStatic
    fun getLocalizedText(jsonObject: JSONObject, language: String): String {
        var chineseText = ""
        var defaultText = ""
        // Keys are scanned in the object's iteration order, and the first key starting with the
        // language wins at once, so "en" matches "en-GB". Otherwise a "zh" key fills chineseText,
        // preferring the "zh-CN" value. Example: for {"fr":"carte","zh-TW":"卡片"} with language
        // "de", the result is the zh-TW text.
        for (key in jsonObject.keys()) {
            if (key.startsWith(language)) {
                return jsonObject.optString(key)
            } else if (chineseText.isEmpty() && key.startsWith("zh")) {
                chineseText = jsonObject.optString("zh-CN")
                if (chineseText.isEmpty()) {
                    chineseText = jsonObject.optString(key)
                }
            }
            // defaultText keeps the first non-empty value seen and is used only when no Chinese
            // text was found.
            if (defaultText.isEmpty()) {
                defaultText = jsonObject.optString(key)
            }
        }
        return if (chineseText.isEmpty()) defaultText else chineseText
    }

}
