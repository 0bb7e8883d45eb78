/*
 * Unregisters a receiver from the application context and logs any failure instead of throwing it,
 * for example when the receiver was never registered.
 */
package app.cardservice.utils

import android.content.BroadcastReceiver
import android.content.Context
import card.repository.ExceptionLogger

fun Context.unregisterReceiverContinuation(receiver: BroadcastReceiver) {
    kotlin.runCatching {
        applicationContext.unregisterReceiver(receiver)
    }.onFailure {
        ExceptionLogger.log(it, "asyncUnregisterReceiver ", "ContextExt")
    }
}
