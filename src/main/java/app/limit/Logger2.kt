package app.limit

import android.util.Log
import logging.LogSettings

/**
 * Logger of the card-configuration classes. Each line is written by one of the Log*Action classes
 * beside it, so every tag gets the "CardConfig." prefix; a level is written when it is at or above
 * [LogSettings.level] (debug 3, info 4, warn 5, error 6).
 */
object Logger2 {
    private const val DEBUG = 3
    private const val INFO = 4
    private const val WARN = 5
    private const val ERROR = 6

    private fun write(level: Int, action: () -> Unit) {
        if (LogSettings.level <= level) action()
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = write(DEBUG, LogDebugAction(tag, msg))

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun logd(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun logDebug(tag: String, msg: String) = debug(tag, msg)

    /** Debug log whose message is built only when debug is written. */
    @JvmStatic
    fun debugLazy(tag: String, message: () -> Any?) {
        if (LogSettings.level <= DEBUG) LogDebugAction(tag, message().toString()).invoke()
    }

    @JvmStatic
    fun lazyDebug(tag: String, message: () -> Any?) = debugLazy(tag, message)

    @JvmStatic
    fun info(tag: String, msg: String) = write(INFO, LogInfoAction(tag, msg))

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = write(WARN, LogWarnAction(tag, msg))

    @JvmStatic
    fun w(tag: String, msg: String) = warn(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String, cause: Throwable) = write(WARN) { Log.w("CardConfig.$tag", msg, cause) }

    @JvmStatic
    fun logWarning(tag: String, msg: String) = warn(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = write(ERROR, LogErrorAction(tag, msg))

    @JvmStatic
    fun e(tag: String, msg: String) = error(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String, cause: Throwable) = write(ERROR, LogErrorThrowableAction(tag, msg, cause))

    @JvmStatic
    fun e(tag: String, msg: String, cause: Throwable) = error(tag, msg, cause)

    @JvmStatic
    fun errorWithException(tag: String, msg: String, cause: Throwable) = error(tag, msg, cause)
}

/** The same logger under its other name. */
typealias Logger = Logger2
