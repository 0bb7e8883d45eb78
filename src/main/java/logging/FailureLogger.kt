package logging

object FailureLogger {
    /** Appends the cause's message to [prefix] and writes the line as an error under [tag]. */
    @JvmStatic
    fun log(throwable: Throwable, prefix: StringBuilder, tag: String) = ErrorLogger.logError(throwable, prefix, tag)
}
