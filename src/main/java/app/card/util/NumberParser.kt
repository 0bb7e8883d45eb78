package app.card.util

object NumberParser {

    /**
     * The decimal value of [value], or [defaultValue] when it is null or not a whole number in
     * the Int range.
     */
    @JvmStatic
    fun parseInt(value: String?, defaultValue: Int): Int = value?.toIntOrNull() ?: defaultValue
}
