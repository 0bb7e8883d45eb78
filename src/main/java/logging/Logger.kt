package logging

import android.util.Log

object Logger {
    /** Follows [LogSettings.level]; read directly as a field by the Java log paths. */
    @JvmField
    @Volatile
    var debugEnabled: Boolean = LogSettings.level <= 3

    val enabled: Boolean
        get() = debugEnabled

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (debugEnabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    /** Verbose log whose message is built only when debug logging is on. */
    @JvmStatic
    fun logV(tag: String, message: () -> String) {
        if (debugEnabled) Log.v(tag, message())
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.INFO)) Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (LogSettings.isLoggable(Log.WARN)) Log.w(tag, msg)
    }

    @JvmStatic
    fun errorWithException(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    /** Debug line whose tag is part of the message. */
    @JvmStatic
    fun log(msg: String) {
        if (debugEnabled) Log.d(TAG, msg)
    }

    @JvmStatic
    fun logWithTag(tag: String, msg: String) = d(tag, msg)

    private const val TAG = "Logger"
}
