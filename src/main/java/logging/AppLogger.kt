package logging

import android.util.Log

object AppLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) = logd(tag, msg)

    /** Debug log whose message is built only when debug logging is on. */
    @JvmStatic
    fun debug(tag: String, message: () -> Any?) = logd(tag) { message().toString() }

    @JvmStatic
    fun verbose(tag: String, message: () -> Any?) = logv(tag) { message().toString() }

    @JvmStatic
    fun info(tag: String, msg: String) = logi(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = logw(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
