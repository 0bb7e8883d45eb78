package app.util

import app.text.anonymize

object StringUtils2 {
    /** The text with its middle masked for logging; see [anonymize]. */
    @JvmStatic
    fun mask(text: String): String = text.anonymize()
}
