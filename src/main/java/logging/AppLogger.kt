package logging

import android.util.Log

object AppLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (Logger.debugEnabled) Log.d(tag, msg)
    }

    /** Debug log whose message is built only when debug logging is on. */
    @JvmStatic
    fun debug(tag: String, message: () -> Any?) {
        if (Logger.debugEnabled) Log.d(tag, message().toString())
    }

    @JvmStatic
    fun verbose(tag: String, message: () -> Any?) {
        if (LogSettings.isLoggable(Log.VERBOSE)) Log.v(tag, message().toString())
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.WARN)) Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
