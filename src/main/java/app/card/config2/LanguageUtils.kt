/*
 * Picks the string for the device language out of a JSON object whose keys are language tags and
 * whose values are localized texts. getMatchingLanguage first tries the exact "language-country"
 * key of the default locale, then calls findLocalizedText. That method takes the first key
 * containing the language code, or else a Chinese entry, or else the first non-empty value. When
 * the input is not valid JSON, or nothing non-empty is found, the raw input string is returned
 * unchanged.
 */
package app.card.config2

import app.card.util.LocaleUtils
import app.limit.Logger2
import org.json.JSONException
import org.json.JSONObject

object LanguageUtils {

    @JvmStatic
    fun findLocalizedText(textJsonObj: JSONObject, key: String): String {
        var matchingLanguage = ""
        var fallbackValue = ""
        val iterator = textJsonObj.keys()
        while (iterator.hasNext()) {
            val k = iterator.next()
            // This is a substring match, so "en" also hits "en-US" or any key containing "en", and
            // the first hit returns at once.
            if (k.contains(key)) {
                return textJsonObj.optString(k)
            }

            // The Chinese fallback prefers the "zh-CN" value and otherwise takes the first key
            // containing "zh".
            if (matchingLanguage.isEmpty() && k.contains("zh")) {
                matchingLanguage = textJsonObj.optString("zh-CN")
                if (matchingLanguage.isEmpty()) {
                    matchingLanguage = textJsonObj.optString(k)
                }
            }

            // An empty value leaves fallbackValue open for a later key.
            if (fallbackValue.isEmpty()) {
                fallbackValue = textJsonObj.optString(k)
            }
        }
        if (matchingLanguage.isEmpty()) {
            return fallbackValue
        }
        return matchingLanguage
    }

    @JvmStatic
    fun getMatchingLanguage(languages: String): String {
        var matchingLanguage = ""
        val textJsonObj: JSONObject
        try {
            textJsonObj = JSONObject(languages)
            val locale = LocaleUtils.getDefaultLocale()
            val systemLanguage = Pair(locale.language ?: "zh", locale.country ?: "CN")
            matchingLanguage = textJsonObj.optString("${systemLanguage.first}-${systemLanguage.second}")
            if (matchingLanguage.isEmpty()) {
                matchingLanguage = findLocalizedText(textJsonObj, systemLanguage.first)
            }

            Logger2.debugLazy("LanguageUtils") {
                "[getMatchingLanguage] languages:[$languages], systemLanguage:[${systemLanguage}], matchingLanguage:[$matchingLanguage]"
            }
        } catch (e: JSONException) {
            Logger2.debugLazy("LanguageUtils") {
                "[getMatchingLanguage] $languages error: ${e.message}"
            }
            matchingLanguage = languages
        }
        if (matchingLanguage.isEmpty()) {
            matchingLanguage = languages
        }
        return matchingLanguage
    }
}
