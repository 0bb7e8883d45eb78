package app.text

object StringHelper {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** True when both are equal ignoring case, or both null. */
    @JvmStatic
    fun equalsIgnoreCase(text: String?, other: String?): Boolean = text.equals(other, ignoreCase = true)
}
