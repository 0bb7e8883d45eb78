package app.prinodor.holder

import android.util.Log

/**
 * Logcat printer of the track helpers; the process prefix (LogPrefix) goes before each tag.
 */
class LogPrinter {

    fun d(tag: String, msg: String, throwable: Throwable? = null) {
        Log.d(LogPrefix() + tag, msg, throwable)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(LogPrefix() + tag, msg, throwable)
    }

    fun log(tag: String, msg: String, throwable: Throwable? = null) = d(tag, msg, throwable)

    fun logd(tag: String, msg: String) = d(tag, msg)

    fun debug(tag: String, msg: String, throwable: Throwable? = null) = d(tag, msg, throwable)

    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        Log.i(LogPrefix() + tag, msg, throwable)
    }

    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        Log.w(LogPrefix() + tag, msg, throwable)
    }

    fun error(tag: String, msg: String, throwable: Throwable? = null) = e(tag, msg, throwable)

    companion object {
        @JvmStatic
        fun print(printer: LogPrinter, tag: String, msg: String, throwable: Throwable? = null) {
            printer.e(tag, msg, throwable)
        }
    }
}
