package card.repository

import logging.ErrorLogger

object ExceptionLogger {
    /** Appends the cause's message to [prefix] and writes the line as an error under [tag]. */
    @JvmStatic
    fun log(throwable: Throwable?, prefix: StringBuilder, tag: String) = ErrorLogger.logError(throwable, prefix, tag)

    @JvmStatic
    fun log(throwable: Throwable?, prefix: String, tag: String) = log(throwable, StringBuilder(prefix), tag)

    @JvmStatic
    fun logException(throwable: Throwable?, prefix: StringBuilder, tag: String) = log(throwable, prefix, tag)

    @JvmStatic
    fun logFailure(throwable: Throwable?, prefix: StringBuilder, tag: String) = log(throwable, prefix, tag)

    /** Appends the number of [configs] and then [label], e.g. "3 type = ". */
    @JvmStatic
    fun appendConfigs(configs: Collection<*>, builder: StringBuilder, label: String) {
        builder.append(configs.size).append(label)
    }
}
