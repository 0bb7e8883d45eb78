package app.text

object LongParser {
    /** The decimal value of [text], or null when it is not a whole number in range. */
    @JvmStatic
    fun parseLong(text: String): Long? = text.toLongOrNull()

    @JvmStatic
    fun parseIntOrNull(text: String): Int? = text.toIntOrNull()
}
