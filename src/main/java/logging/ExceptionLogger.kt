package logging

object ExceptionLogger {
    /** See [ErrorLogger.logError]. */
    @JvmStatic
    fun log(throwable: Throwable?, prefix: StringBuilder, tag: String) = ErrorLogger.logError(throwable, prefix, tag)
}
