package logging

import android.util.Log

object ErrorLogger {
    /** Appends the cause's message to [prefix] and writes the line as an error under [tag]. */
    @JvmStatic
    fun logError(throwable: Throwable?, prefix: StringBuilder, tag: String) {
        prefix.append(throwable?.message)
        Log.e(tag, prefix.toString())
    }
}
