package app.defaults

import android.util.Log

/**
 * Logger of the track store. Messages at or above the given level (android.util.Log priorities)
 * go to logcat; the debuggable flag and the hook are kept as given.
 */
class LogUtil(private val debuggable: Boolean, internal val level: Int, private val hook: Any?) {

    fun log(tag: String, message: String, throwable: Throwable? = null) {
        if (Log.DEBUG >= level) {
            Log.d(tag, message, throwable)
        }
    }

    fun d(tag: String, message: String, throwable: Throwable?) = log(tag, message, throwable)

    fun info(tag: String, message: String, throwable: Throwable? = null) {
        if (Log.INFO >= level) {
            Log.i(tag, message, throwable)
        }
    }

    fun warn(tag: String, message: String) {
        if (Log.WARN >= level) {
            Log.w(tag, message)
        }
    }

    fun error(tag: String, message: String) {
        if (Log.ERROR >= level) {
            Log.e(tag, message)
        }
    }

    companion object {
        fun d(tag: String, msg: String, throwable: Throwable?) {
            SharedDefaults.defaults.log(tag, msg, throwable)
        }

        fun e(tag: String, msg: String, throwable: Throwable? = null) {
            if (Log.ERROR >= SharedDefaults.defaults.level) {
                Log.e(tag, msg, throwable)
            }
        }

        fun error(tag: String, message: String, throwable: Throwable?) = e(tag, message, throwable)
    }
}
