package card.display

import android.util.Log
import logging.LogSettings
import logging.Logger

object LogUtil {
    @JvmStatic
    fun isDebugEnabled(): Boolean = Logger.debugEnabled

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebugEnabled()) Log.d(tag, msg)
    }

    /** Debug log whose message is built only when debug logging is on. */
    @JvmStatic
    fun debugLazy(tag: String, message: () -> String) {
        if (isDebugEnabled()) Log.d(tag, message())
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, msg)
    }

    /** Info log whose message is built only when info is logged. */
    @JvmStatic
    fun i(tag: String, message: () -> String) {
        if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, message())
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.WARN)) Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    /** Appends the cause's message to [prefix] and writes the line as an error under [tag]. */
    @JvmStatic
    fun e(throwable: Throwable?, prefix: StringBuilder, tag: String) {
        prefix.append(throwable?.message)
        Log.e(tag, prefix.toString())
    }

    @JvmStatic
    fun err(throwable: Throwable?, prefix: StringBuilder, tag: String) = e(throwable, prefix, tag)

    @JvmStatic
    fun error(throwable: Throwable?, prefix: StringBuilder, tag: String) = e(throwable, prefix, tag)

    @JvmStatic
    fun error(throwable: Throwable?, prefix: String, tag: String) = e(throwable, StringBuilder(prefix), tag)

    @JvmStatic
    fun logError(throwable: Throwable?, prefix: StringBuilder, tag: String) = e(throwable, prefix, tag)

    @JvmStatic
    fun logThrowable(throwable: Throwable?, prefix: StringBuilder, tag: String) = e(throwable, prefix, tag)
}
