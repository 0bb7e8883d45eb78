package app.text

object StringExtensions {
    /** True when both are equal, or both null. */
    @JvmStatic
    fun matches(value: String?, other: String?): Boolean = value == other

    /** The text without leading and trailing whitespace; null gives "". */
    @JvmStatic
    fun normalize(text: CharSequence?): CharSequence = text?.trim() ?: ""
}
