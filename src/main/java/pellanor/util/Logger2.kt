package pellanor.util

import android.util.Log

object Logger2 {

    @JvmField
    var logSink: HLogSink? = null

    @Volatile
    @JvmField
    var debugEnabled: Boolean = false

    @JvmStatic
    fun debug(tag: String, message: String?) {
        if (!debugEnabled || message == null) return
        val s = message.sanitize()
        Log.d(tag, s)
        logSink?.d(tag, s)
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.i(tag, text)
        logSink?.i(tag, text)
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.w(tag, text)
        logSink?.w(tag, text)
    }

    @JvmStatic
    fun error(message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.e("PellaNor.Sdk.HLog.ULoggerImpl", text)
        logSink?.e("PellaNor.Sdk.HLog.ULoggerImpl", text)
    }
}
