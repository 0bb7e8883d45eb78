package logging

import android.util.Log

object Logger2 {
    private const val TAG = "Logger2"

    @JvmStatic
    fun debug(tag: String, msg: String) = logd(tag, msg)

    /**
     * Formats [format] with [args] and returns the text; when [tag] is given the text is also
     * logged at debug level.
     */
    @JvmStatic
    fun d(tag: String?, format: String, vararg args: Any?): String {
        val message = if (args.isEmpty()) format else String.format(format, *args)
        if (tag != null) debug(tag, message)
        return message
    }

    @JvmStatic
    fun info(tag: String, msg: String) = logi(tag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = info(tag, msg)

    /** Info log; with [args] the message is a format string. */
    @JvmStatic
    fun i(tag: String, msg: String, vararg args: Any?) {
        info(tag, if (args.isEmpty()) msg else String.format(msg, *args))
    }

    @JvmStatic
    fun warn(tag: String, msg: String) = logw(tag, msg)

    @JvmStatic
    fun e(tag: String, throwable: Throwable?, msg: String) {
        Log.e(tag, msg, throwable)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.toString(), throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) = logError(throwable)

    /** "msg exception:cause message", the text written for a failed step. */
    @JvmStatic
    fun formatError(throwable: Throwable?, msg: String): String = msg + " exception:" + throwable?.message
}
