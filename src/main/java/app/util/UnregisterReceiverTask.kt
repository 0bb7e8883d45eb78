/*
 * Unregisters a broadcast receiver from the application context; failures, such as a receiver that
 * was never registered, are logged rather than thrown.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import app.logging.ErrorLogger

class UnregisterReceiverTask(
    private val context: Context,
    private val receiver: BroadcastReceiver,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            context.applicationContext.unregisterReceiver(receiver)
        }.onFailure { throwable ->
            ErrorLogger.log(throwable, StringBuilder("asyncUnregisterReceiver "), "ContextExt")
        }
    }
}
