package util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns the server's maintenance times into epoch milliseconds.
 */
object TimeConverter {

    /**
     * Accepts epoch milliseconds as digits or a "yyyy-MM-dd HH:mm:ss" time; anything else,
     * including an empty string, gives 0.
     */
    @JvmStatic
    fun convert(text: String?): Long {
        if (text.isNullOrBlank()) return 0L
        text.trim().toLongOrNull()?.let { return it }
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text.trim())?.time
        }.getOrNull() ?: 0L
    }
}
