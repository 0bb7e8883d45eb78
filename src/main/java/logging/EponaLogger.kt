package logging

import android.util.Log
import prinodor.dispatcher.DebugLogger

/**
 * Logger of the Prinodor (IPC) classes. Debug lines follow the panic switch of [DebugLogger];
 * with arguments the message is a format string.
 */
object EponaLogger {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        if (DebugLogger.debugEnabled) Log.d(tag, format(format, args))
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        Log.i(tag, format(format, args))
    }

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, format(format, args))
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Log.e(tag, format(format, args))
    }

    private fun format(format: String, args: Array<out Any?>): String =
        if (args.isEmpty()) format else DebugLogger.formatMessage(format, arrayOf(*args))
}
