package errors

object ErrorLogger {
    /** Appends the cause's message to [prefix] and writes the line as an error under [tag]. */
    @JvmStatic
    fun logError(throwable: Throwable?, prefix: StringBuilder, tag: String) =
        logging.ErrorLogger.logError(throwable, prefix, tag)

    @JvmStatic
    fun log(throwable: Throwable?, prefix: StringBuilder, tag: String) = logError(throwable, prefix, tag)
}
