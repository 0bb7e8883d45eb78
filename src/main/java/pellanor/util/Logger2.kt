/*
 * Sends each message to the Android log and, when one is set, to externalLogger with the same tag
 * and the sanitized text. Debug output is dropped unless debugEnabled is on.
 */
package pellanor.util

import android.util.Log
import com.oplus.utrace.sdk.IULogger

object Logger2 {

    @JvmField
    var externalLogger: IULogger? = null

    @Volatile
    @JvmField
    var debugEnabled: Boolean = false

    @JvmStatic
    fun debug(tag: String, message: String?) {
        // Null messages are skipped here, while the other levels log them as empty text.
        if (!debugEnabled || message == null) return
        val s = message.sanitize().orEmpty()
        Log.d(tag, s)
        externalLogger?.d(tag, s)
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.i(tag, text)
        externalLogger?.i(tag, text)
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.w(tag, text)
        externalLogger?.w(tag, text)
    }

    @JvmStatic
    fun error(message: String?) {
        val text = message?.sanitize().orEmpty()
        Log.e("PellaNor.Sdk.HLog.ULoggerImpl", text)
        externalLogger?.e("PellaNor.Sdk.HLog.ULoggerImpl", text)
    }
}
