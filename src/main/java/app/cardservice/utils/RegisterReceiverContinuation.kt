/*
 * Registers a broadcast receiver on the application context rather than the calling context, and
 * logs any failure instead of throwing it.
 */
package app.cardservice.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import card.repository.ExceptionLogger

fun Context.registerReceiverContinuation(
    receiver: BroadcastReceiver?,
    filter: IntentFilter?,
    broadcastPermission: String?,
    scheduler: Handler?
) {
    kotlin.runCatching {
        applicationContext.registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }.onFailure {
        ExceptionLogger.log(it, "asyncRegisterReceiver ", "ContextExt")
    }
}
