/*
 * Runs on the given Looper and, on MSG_CONFIG_UPDATE, queries the HLog config through
 * HLogConfigHelper with the app context from PellaNorApp; other message codes are ignored.
 */
package app.hlog

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oplus.utrace.sdk.PellaNorApp

class LogHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_CONFIG_UPDATE -> {
                PellaNorApp.context.let {
                    // No query is made while the app context is still null.
                    if (it != null) {
                        HLogConfigHelper.doQueryHLogConfig2(it)
                    }
                }
            }
        }
    }

    companion object {
        const val MSG_CONFIG_UPDATE =  101
    }
}
