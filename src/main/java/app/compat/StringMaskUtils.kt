/*
 * Masks or anonymizes strings for output. Masking replaces every even-index character with '*', so
 * "abcde" becomes "*b*d*", and null stays null.
 */
package app.compat

import app.text.anonymize

object StringMaskUtils {
    @JvmStatic
    fun maskList(currentList: List<String?>): List<String?> {
        // Each element is masked on its own, keeping list order and null entries.
        return currentList.map { element ->
            maskString(element)
        }
    }

    @JvmStatic
    fun maskString(text: String?): String? {
        text?.let {
            val answerStringBuffer = StringBuffer()
            for (i in text.indices) {
                var character: Char = text[i]
                if (i % 2 == 0) {
                    character = '*'
                }
                answerStringBuffer.append(character)
            }
            return answerStringBuffer.toString()
        } ?: run {
            return null
        }
    }

    @JvmStatic
    fun anonymizeString(value: String?): String? = value?.anonymize()

    @JvmStatic
    fun anonymizeValue(value: String?): String? = value?.anonymize()
}
