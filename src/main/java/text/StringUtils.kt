package text

object StringUtils {
    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
