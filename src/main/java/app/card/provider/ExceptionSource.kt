package app.card.provider

/**
 * Supplies the text of a log message (usually about an exception) only when a logger asks for it.
 */
fun interface ExceptionSource {
    fun get(): Any?
}
