/*
 * Holds one recorded exception with its time-of-day occurrence label.
 */
package app.compat

data class ExceptionCollector(
    val className: String = "",
    val methodName: String = "",
    val exceptionMsg: String = "",
    val occurrenceTime: String = ""
)
