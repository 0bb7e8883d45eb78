/*
 * Masks strings before they are shown or logged. One routine replaces characters at even indexes
 * with stars, and two others pass non-null values to StringUtils2.mask.
 */
package app.card.util

import app.util.StringUtils2

/**
 * 数据脱敏工具类
 *
 * 提供各种敏感数据的脱敏方法
 */
object DataMaskUtils {

    /**
     * 对列表中的每个字符串进行脱敏处理
     */
    @JvmStatic
    fun maskList(currentList: List<String>): List<String?> {
        return currentList.map { app ->
            maskString(app)
        }
    }

    /**
     * 对字符串进行脱敏处理，偶数位字符替换为 '*'
     */
    @JvmStatic
    fun maskString(str: String?): String? {
        str ?: kotlin.run { return null }
        val regex = StringBuffer()
        for (i in str.indices) {
            // Index 0 counts as even, so "abcde" becomes "*b*d*" and a one-character string is
            // hidden completely.
            val char = if (i % 2 == 0) '*' else str[i]
            regex.append(char)
        }
        return regex.toString()
    }

    /**
     * 脱敏处理方法，使用StringUtils2.mask
     *
     * @param value 需要脱敏的字符串
     * @return 脱敏后的字符串
     */
    @JvmStatic
    fun desensitize(value: String?): String? {
        // Null input returns null without calling the mask routine.
        return value?.let { StringUtils2.mask(it) }
    }

    /**
     * 脱敏处理方法，使用StringUtils2.mask
     *
     * @param value 需要脱敏的字符串
     * @return 脱敏后的字符串
     */
    @JvmStatic
    fun desensitizeValue(value: String?): String? {
        return value?.let { StringUtils2.mask(it) }
    }
}
