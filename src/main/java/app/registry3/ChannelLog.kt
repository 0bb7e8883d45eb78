/*
 * Process-wide logging facade over android.util.Log that prefixes every tag with TAG_PREFIX. Debug
 * output is emitted only while enabled is true; info, warning and error always log, and enabled
 * only adds the current thread name in parentheses before the message.
 */
package app.registry3

import android.net.Uri
import android.util.Log

object ChannelLog {
    /**
     * Public and mutable, so changing it retags every later log line; the sub tag is appended with
     * no separator, and a null sub tag becomes the text null.
     */
    var TAG_PREFIX = "Channel.Server[1000030]"
    private val switchStatusUri = Uri.parse("content://com.oplus.pantanal.ums.decision/log_switch_status")
    private lateinit var switchListener: LogConfig
    class LogState

    var enabled = false
    private var lock = LogState()

    @JvmStatic
    fun logDebug(subTag: String?, message: String) {
            if (enabled) {
                Log.d(TAG_PREFIX + subTag, "(${Thread.currentThread().name})$message")
            }
    }

    @JvmStatic
    fun logInfo(subTag: String?, message: String) {
            if (enabled) {
                Log.i(TAG_PREFIX + subTag, "(${Thread.currentThread().name})$message")
            } else {
                Log.i(TAG_PREFIX + subTag, message)
            }
    }

    @JvmStatic
    fun logError(subTag: String?, message: String) {
            if (enabled) {
                Log.e(TAG_PREFIX + subTag, "(${Thread.currentThread().name})$message")
            } else {
                Log.e(TAG_PREFIX + subTag, message)
            }
    }

    @JvmStatic
    fun logWarning(subTag: String?, message: String) {
            if (enabled) {
                Log.w(TAG_PREFIX + subTag, "(${Thread.currentThread().name})$message")
            } else {
                Log.w(TAG_PREFIX + subTag, message)
            }
    }
}
