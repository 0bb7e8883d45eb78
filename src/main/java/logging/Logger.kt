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
    fun d(tag: String, msg: String) = logd(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = logd(tag, msg)

    /** Verbose log whose message is built only when verbose is written. */
    @JvmStatic
    fun logV(tag: String, message: () -> String) = logv(tag, message)

    @JvmStatic
    fun i(tag: String, msg: String) = logi(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = logw(tag, msg)

    @JvmStatic
    fun errorWithException(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    /** Debug line whose tag is part of the message. */
    @JvmStatic
    fun log(msg: String) = logd(TAG, msg)

    @JvmStatic
    fun logWithTag(tag: String, msg: String) = logd(tag, msg)

    private const val TAG = "Logger"
}
