package app.text

/**
 * The text with its middle half replaced by '*', keeping a quarter of the length at each end so
 * that a logged name stays recognisable but not readable: "com.example.app" gives
 * "com*********app". Texts shorter than 4 characters are masked entirely.
 */
fun String.anonymize(): String {
    val keep = length / 4
    if (keep == 0) return "*".repeat(length)
    return take(keep) + "*".repeat(length - 2 * keep) + takeLast(keep)
}
