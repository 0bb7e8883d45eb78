package format

object StringBuilders {
    /** A new builder that starts with [text]. */
    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder().append(text)
}
