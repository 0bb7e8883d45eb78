/*
 * Logs a release notice, then marks the config helper as stopped and removes its handler's pending
 * messages with what code 101.
 */
package app.hlog

import android.util.Log
import pellanor.util.LogFormatter
import pellanor.util.Logger2

internal object ReleaseTask : Runnable {
    override fun run() {
        val message = LogFormatter.format("${HLogConfigHelper.logPrefix} release()") ?: ""
        Log.i("PellaNor.Sdk.HLogConfigHelper", message)
        Logger2.externalLogger?.i("PellaNor.Sdk.HLogConfigHelper", message)

        HLogConfigHelper.running = false
        HLogConfigHelper.handler.removeMessages(101)
    }
}
