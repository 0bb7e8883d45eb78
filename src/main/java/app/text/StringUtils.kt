package app.text

import android.text.TextUtils

object StringUtils {
    /** The parts of [text] between the [delimiter]s, empty parts included. */
    @JvmStatic
    fun split(text: String, delimiter: String): ArrayList<String> = ArrayList(text.split(delimiter))

    /** True when both are equal, or both null. */
    @JvmStatic
    fun textEquals(text: CharSequence?, other: CharSequence?): Boolean = TextUtils.equals(text, other)

    @JvmStatic
    fun isEqual(text: String?, other: String?): Boolean = text == other

    /** True when the text holds something other than whitespace. */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
