package pellanor.util

/** This message as one log line; see [LogFormatter.format]. */
fun String?.sanitize(): String? = LogFormatter.format(this)
