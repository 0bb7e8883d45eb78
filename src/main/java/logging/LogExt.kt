package logging

import android.util.Log

/** Debug log, written while [Logger.debugEnabled] is on. */
fun logd(tag: String, message: String) {
    if (Logger.debugEnabled) Log.d(tag, message)
}

/** Debug log whose message is built only when debug logging is on. */
fun logd(tag: String, message: () -> String) {
    if (Logger.debugEnabled) Log.d(tag, message())
}

fun logDebug(tag: String, message: String) = logd(tag, message)

fun logLazy(tag: String, message: () -> String) = logd(tag, message)

/** Verbose log whose message is built only when verbose is written. */
fun logv(tag: String, message: () -> String) {
    if (LogSettings.isLoggable(Log.VERBOSE)) Log.v(tag, message())
}

fun logi(tag: String, message: String) {
    if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, message)
}

fun logw(tag: String, message: String) {
    if (LogSettings.isLoggable(Log.WARN)) Log.w(tag, message)
}
