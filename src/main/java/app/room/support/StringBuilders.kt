package app.room.support

object StringBuilders {
    /** A new builder that starts with [first]. */
    @JvmStatic
    fun startingWith(first: Char): StringBuilder = StringBuilder().append(first)
}
