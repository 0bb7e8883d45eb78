/*
 * Registers broadcast receivers off the caller's thread by wrapping the registration in an action
 * and submitting it to the DequeSchedulers executor.
 */
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import app.limit.Logger2
import app.logging.appendAndLog
import app.threading.ActionRunnable
import app.threading.DequeSchedulers

object ReceiverRegistrar {
    private val receiverHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter?) {
        // A null receiver is ignored, while a null filter is passed on unchanged.
        if (receiver == null) {
            return
        }
        // Registration uses the application context and a required sender permission. On newer
        // platforms an extra flags argument is passed, and any exception is logged instead of
        // thrown.
        val action: () -> Unit = {
            runCatching {
                if (CardConstants.isAtLeastT()) {
                    context.applicationContext.registerReceiver(receiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, 2)
                } else {
                    context.applicationContext.registerReceiver(receiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null)
                }
            }.onFailure {
                appendAndLog(it, StringBuilder("asyncRegisterReceiver "), "ContextExt")
            }
        }
        // 在单线程任务池中异步注册
        val scheduler = DequeSchedulers.getInstance()
        Logger2.debug("AsyncSingleTask", "task handle...")
        scheduler.executor.submit(ActionRunnable(action))
    }
}
