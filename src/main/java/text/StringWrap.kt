package text

/** The text in double quotes for log output, or null unquoted. */
fun String?.wrap(): String = if (this == null) "null" else "\"$this\""
