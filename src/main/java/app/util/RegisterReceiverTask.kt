/*
 * When invoked, registers a broadcast receiver on the application context and logs instead of
 * throwing if registration fails.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import app.logging.ErrorLogger

class RegisterReceiverTask(
    private val context: Context,
    private val receiver: BroadcastReceiver,
    private val filter: IntentFilter,
) : () -> Unit {
    /**
     * Both fields stay null: a null permission means no sender permission is required, and a null
     * handler means onReceive runs on the main thread.
     */
    private val broadcastPermission: String? = null
    private val handler: Handler? = null

    override fun invoke() {
        runCatching {
            context.applicationContext.registerReceiver(
                receiver,
                filter,
                broadcastPermission,
                handler
            )
        }.onFailure { throwable ->
            ErrorLogger.log(throwable, StringBuilder("asyncRegisterReceiver "), "ContextExt")
        }
    }
}
