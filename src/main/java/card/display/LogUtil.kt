package card.display

import android.util.Log
import logging.ErrorLogger
import logging.LogSettings
import logging.Logger
import logging.logd
import logging.logi
import logging.logw

object LogUtil {
    @JvmStatic
    fun isDebugEnabled(): Boolean = Logger.debugEnabled

    @JvmStatic
    fun d(tag: String, msg: String) = logd(tag, msg)

    /** Debug log whose message is built only when debug logging is on. */
    @JvmStatic
    fun debugLazy(tag: String, message: () -> String) = logd(tag, message)

    @JvmStatic
    fun i(tag: String, msg: String) = logi(tag, msg)

    /** Info log whose message is built only when info is logged. */
    @JvmStatic
    fun i(tag: String, message: () -> String) {
        if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, message())
    }

    @JvmStatic
    fun w(tag: String, msg: String) = logw(tag, msg)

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
    fun e(throwable: Throwable?, prefix: StringBuilder, tag: String) = ErrorLogger.logError(throwable, prefix, tag)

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
